/*
 * Checks the three device-id getters against values planted in Robolectric. It also checks that
 * IMEI and IMSI come back null when phone-state permission is refused.
 */
package com.alvivel.ane.udid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alvivel.ane.ExtensionHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AndroidUDIDExtensionTest extends ExtensionHost {
    @Test
    public void returnsTheDeviceIds() throws Exception {
        // DeviceParams caches the ids in static fields that outlive a test, so they are cleared
        // first; otherwise values cached by another test would be returned instead of the ones
        // planted here.
        DeviceParams.androidId = DeviceParams.imei = DeviceParams.imsi = null;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.System.putString(app.getContentResolver(), "android_id", "a1b2c3d4e5f60718");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("460001234567890");

        open(new AndroidUDIDExtension());
        call("ffiInit");
        assertEquals("a1b2c3d4e5f60718", call("getUDID").getAsString());
        assertEquals("356938035643809", call("getIMEI").getAsString());
        assertEquals("460001234567890", call("getIMSI").getAsString());
    }

    @Test
    public void returnsNullForThePhoneIdsWithoutThePhoneStatePermission() throws Exception {
        DeviceParams.imei = DeviceParams.imsi = null;
        open(new AndroidUDIDExtension());
        // Permission is withdrawn on the very manager the extension holds, after open.
        // getSubscriberId is then refused, and getIMSI's catch leaves the value null and uncached.
        shadowOf(DeviceParams.telManager).setReadPhoneStatePermission(false);
        assertNull(call("getIMEI").getAsString());
        assertNull(call("getIMSI").getAsString());
    }
}
