package com.alvivel.ane.mobileDNSResolver.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.alvivel.ane.mobileDNSResolver.MobileDNSResolverExtension;

import java.util.concurrent.TimeUnit;

public class LookupFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        String domain = null;
        FREObject result = null;
        String ip = null;
        try {
            domain = args[0].getAsString();
        } catch (Exception e) {
            MobileDNSResolverExtension.doAsLog(e.getMessage());
        }
        if (domain != null) {
            try {
                LookupTask task = new LookupTask();
                // get() blocks the calling thread, which may be the UI thread, so it waits 3 s at
                // most, under the 5 s after which Android reports the app as not responding; a
                // slower lookup gives null.
                ip = task.execute(domain).get(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null when the argument can't be read, the lookup fails, or no address is found.
        try {
            if (ip != null) {
                result = FREObject.newObject(ip);
            }
        } catch (FREWrongThreadException e) {
            // result stays null
        }
        return result;
    }

}
