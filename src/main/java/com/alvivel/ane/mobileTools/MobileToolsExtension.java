/*
 * Entry point the AIR runtime uses to create the context, and the static channel through which
 * every function reports back to ActionScript.
 */
package com.alvivel.ane.mobileTools;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MobileToolsExtension implements FREExtension {
    public static String TAG = "com.alvivel.ane.mobileTools";

    /**
     * Holds the most recent context from createContext; until then it is null, and events sent
     * before that are only logged.
     */
    public static MobileToolsContext context;

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String arg) {
        context = new MobileToolsContext();
        return context;
    }

    @Override
    public void dispose() {
    }

    /**
     * The level text is written to the debug log and then sent as the event's level, so
     * ActionScript receives the same string.
     */
    public static void dispatchEventForAs(String status, String level) {
        Log.d(TAG, level);
        if (context != null) {
            context.dispatchStatusEventAsync(status, level);
        }
    }

    public static void doInfoAsLog(String msgAsLog) {
        dispatchEventForAs(EventConst.LOG_INFO, msgAsLog);
    }

}
