/*
 * Native-extension function that turns off push only when it is currently on, logs either outcome
 * through GetuiExtension.doAsLog, and always returns null.
 */
package com.alvivel.ane.getuiPushNotification.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.getuiPushNotification.GetuiExtension;
import com.igexin.sdk.PushManager;

public class PauseGetuiSdkFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] objects) {
        // Checking the push state first means a repeated call only logs that the SDK is stopped,
        // instead of calling turnOffPush again.
        if (PushManager.getInstance().isPushTurnedOn(context.getActivity().getApplicationContext())) {
            GetuiExtension.doAsLog("stop sdk...");
            PushManager.getInstance().turnOffPush(context.getActivity().getApplicationContext());
        } else {
            GetuiExtension.doAsLog("sdk is stoped");
        }

        return null;
    }
}
