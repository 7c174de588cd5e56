/*
 * Context that maps ActionScript function names to the identifier lookups and, when the runtime
 * asks for that map, stores the phone service in shared static state so the lookup functions can
 * read it later.
 */
package com.alvivel.ane.udid;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.udid.impl.getAndroidID;
import com.alvivel.ane.udid.impl.getIMEI;
import com.alvivel.ane.udid.impl.getIMSI;

import java.util.HashMap;
import java.util.Map;

public class AndroidUDIDExtensionContext extends FREContext {

	/**
	 * Set only by the ffiInit function and cleared again in dispose.
	 */
	public Activity activity;

	@Override
	public void dispose() {
		activity = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// Runs on each getFunctions call and overwrites the shared manager, and getIMEI skips its
		// device-id read while this is still null.
		DeviceParams.telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		Map<String, FREFunction> functionMaps = new HashMap<String, FREFunction>();

		functionMaps.put("ffiInit", new AndroidUDIDInitFunc());

		functionMaps.put("getUDID", new getAndroidID());

		functionMaps.put("getIMEI", new getIMEI());

		functionMaps.put("getIMSI", new getIMSI());

		return functionMaps;
	}

}
