/*
 * Returns the Android ID as an ActionScript string, reading the system setting once and caching it
 * in DeviceParams for later calls.
 */
package com.alvivel.ane.udid.impl;

import android.app.Activity;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.alvivel.ane.udid.DeviceParams;

public class getAndroidID implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		
		String id = "";
		// If the setting yields null, the cache stays null and the next call reads it again.
		if (DeviceParams.androidId == null) {
			id = Settings.System.getString(activity.getContentResolver(), Settings.System.ANDROID_ID);
			DeviceParams.androidId = id;
		} else {
			id = DeviceParams.androidId;
		}

		// If newObject throws because it runs off the runtime thread, the exception is swallowed
		// and null is returned.
		FREObject result = null;
		try {
			result = FREObject.newObject(id);
		} catch (FREWrongThreadException e) {
		}

		return result;
	}

}
