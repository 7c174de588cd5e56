/*
 * Answers the ActionScript side with a Boolean telling whether the update response stored in
 * UmengUpdateExtension already has a downloaded file, as found by UmengUpdateAgent.downloadedFile.
 */
package com.alvivel.ane.umengUpdate.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.umengUpdate.UmengUpdateExtension;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class CheckDownloadedFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        boolean isFileExists = false;
        UpdateResponse updateInfo = UmengUpdateExtension.getUpdateInfo();
        // With no stored response, or one without an update, the answer stays false and the agent
        // is not asked.
        if(updateInfo != null && updateInfo.hasUpdate){
            File file = UmengUpdateAgent.downloadedFile(context.getActivity(), updateInfo);
            isFileExists = (file != null);
        }

        FREObject result = null;
        // If boxing the Boolean throws, the error is printed and null is returned instead.
        try {
            result = FREObject.newObject(isFileExists);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
