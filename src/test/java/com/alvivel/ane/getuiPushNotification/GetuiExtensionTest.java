/*
 * Checks that the first pause turns push off and logs that the SDK is stopping. A second pause
 * only reports that it is already stopped, so exactly two log events arrive, in that order.
 */
package com.alvivel.ane.getuiPushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alvivel.ane.ExtensionHost;
import com.igexin.sdk.PushManager;

import org.junit.Test;

import java.util.Arrays;

public class GetuiExtensionTest extends ExtensionHost {
    @Test
    public void pauseGetuiSdkTurnsPushOffOnce() throws Exception {
        open(new GetuiExtension());
        call("pauseGetuiSdk");
        assertFalse(PushManager.getInstance().isPushTurnedOn(activity));
        call("pauseGetuiSdk");
        assertEquals(Arrays.asList("LOG_EVENT:stop sdk...", "LOG_EVENT:sdk is stoped"), events());
    }
}
