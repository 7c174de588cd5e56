/*
 * Checks that the single analytics function dispatches on its first argument, an integer id, to
 * the matching analytics call, judged by the first line each call writes under the analytics log
 * tag. An unknown id, a call missing an argument it needs, and a call with no arguments at all
 * must log nothing.
 */
package com.alvivel.ane.umengAnalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvivel.ane.ExtensionHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UmengAnalyticsExtensionTest extends ExtensionHost {
    /**
     * Clearing first makes get(0) the line from this call; if the call logs nothing, get(0) throws
     * and the test fails.
     */
    private String reported(Object... args) throws Exception {
        ShadowLog.clear();
        call("umengAnalyticsCall", args);
        return ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
    }

    @Test
    public void eachIdReachesItsAnalyticsCall() throws Exception {
        open(new UmengAnalyticsExtension());
        // Id 8 is tried below as an unknown id; 2 is not exercised.
        assertEquals("setDebugMode true", reported(1, true));
        assertEquals("setSessionContinueMillis 60000", reported(3, 60000));
        assertEquals("onEventBegin level", reported(4, "level"));
        assertEquals("onEventEnd level", reported(5, "level"));
        assertEquals("onEvent login", reported(6, "login"));
        assertEquals("onEvent login label=home", reported(7, "login", "home"));
        // Pause and resume report the class of the activity the host built, a plain Activity.
        assertEquals("onPause android.app.Activity", reported(9));
        assertEquals("onResume android.app.Activity", reported(10));
        // Only the prefix of the kill-process line is checked.
        assertTrue(reported(11).startsWith("onKillProcess "));
        assertEquals("setAppkey 5f1c0a2b", reported(12, "5f1c0a2b"));
        assertEquals("setChannel store", reported(13, "store"));
        assertEquals("openActivityDurationTrack false", reported(14, false));
        assertEquals("onPageStart home", reported(15, "home"));
        assertEquals("onPageEnd home", reported(16, "home"));
        assertEquals("enableEncrypt true", reported(17, true));
        assertEquals("setCatchUncaughtExceptions false", reported(18, false));
        assertEquals("reportError boom", reported(19, "boom"));
    }

    @Test
    public void unknownIdOrMissingArgumentDoesNothing() throws Exception {
        open(new UmengAnalyticsExtension());
        ShadowLog.clear();
        assertEquals(null, call("umengAnalyticsCall", 8, "login"));
        // Id 7 needs a label after the event name; with only the name it must log nothing.
        call("umengAnalyticsCall", 7, "login");
        call("umengAnalyticsCall");
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
    }
}
