/*
 * Answers a camera permission query without checking anything: every call sends the permission
 * status event with "true" and returns null, so ActionScript reads the answer only from that
 * event.
 */
package com.alvivel.ane.mobileTools.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.mobileTools.EventConst;
import com.alvivel.ane.mobileTools.MobileToolsExtension;

/**
 * 查询摄像头权限
 */
public class CheckCameraPermissionFunction implements FREFunction {
    public static final String TAG="CHECK_CAMERA_PERMISSION";

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        // 直接返回true
        MobileToolsExtension.dispatchEventForAs(EventConst.STATUS_ANDROID_CAMERA_PERMISSION, "true");
        return null;
    }

}
