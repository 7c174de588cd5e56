/*
 * Process-wide static cache shared by the identifier functions, where null means not yet looked
 * up.
 */
package com.alvivel.ane.udid;

import android.telephony.TelephonyManager;

public class DeviceParams {
	public static TelephonyManager telManager;

	public static String imei = null;
	public static String imsi = null;
	public static String androidId = null;
}
