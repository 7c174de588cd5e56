/*
 * Exposes one native function to the runtime, under the key pauseGetuiSdk. Each getFunctions call
 * builds a new map and function object, and dispose has nothing to release.
 */
package com.alvivel.ane.getuiPushNotification;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.getuiPushNotification.function.PauseGetuiSdkFunction;

import java.util.HashMap;
import java.util.Map;

public class GetuiContext extends FREContext {

    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<>();
        functionMap.put("pauseGetuiSdk", new PauseGetuiSdkFunction());
        return functionMap;
    }
}
