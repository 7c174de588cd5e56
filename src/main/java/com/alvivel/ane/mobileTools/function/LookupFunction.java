package com.alvivel.ane.mobileTools.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.alvivel.ane.mobileTools.MobileToolsExtension;

import java.util.concurrent.TimeUnit;

/**
 * 解析域名对应的IP地址
 */
public class LookupFunction implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        // 获取参数
        String asHost = null;
        try {
            // If the argument is missing or not a string, asHost stays null and no lookup is done.
            asHost = args[0].getAsString();
        } catch (Exception e) {
            MobileToolsExtension.doInfoAsLog(e.getMessage());
        }
        // 解析域名
        String ip = null;
        if (asHost != null) {
            try {
                LookupTask lookupTask = new LookupTask();
                // get() blocks the calling thread, which may be the UI thread, so it waits 3 s at
                // most, under the 5 s after which Android reports the app as not responding; a
                // slower lookup gives null.
                ip = lookupTask.execute(asHost).get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 返回结果
        FREObject result = null;
        try {
            result = (ip != null) ? FREObject.newObject(ip) : null;
        } catch (FREWrongThreadException e) {
        }
        // Returns null when the argument is bad, the host cannot be resolved, or the result object
        // cannot be made.
        return result;
    }
}
