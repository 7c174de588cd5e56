package com.alvivel.ane.udid.impl;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.alvivel.ane.udid.DeviceParams;

public class getIMEI implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String imei = null;
		
		// If telManager is not set yet, this returns null and leaves the cache empty so a later
		// call can retry.
		if(DeviceParams.imei == null){
			if(DeviceParams.telManager != null){
				// A null device id leaves the cache null, so the lookup is repeated on the next
				// call. Without the phone-state permission, or from Android 10 on, the read is
				// refused and null is returned.
				try {
					DeviceParams.imei = DeviceParams.telManager.getDeviceId();
				} catch (SecurityException e) {
				}
				imei = DeviceParams.imei;
			}
		}else{
			imei = DeviceParams.imei;
		}
		
		FREObject result = null;
		try {
			result = FREObject.newObject(imei);
		} catch (FREWrongThreadException e) {
		}
		
		return result;
	}
}
