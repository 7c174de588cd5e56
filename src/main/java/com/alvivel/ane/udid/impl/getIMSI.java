package com.alvivel.ane.udid.impl;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.alvivel.ane.udid.DeviceParams;

public class getIMSI implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String imsi = null;
		
		// Like getIMEI: a null or refused subscriber id is not cached, so a later call can retry.
		if(DeviceParams.imsi == null){
			// Without a TelephonyManager the result stays null and nothing is cached.
			if(DeviceParams.telManager != null){
				try {
					DeviceParams.imsi = DeviceParams.telManager.getSubscriberId();
				} catch (SecurityException e) {
				}
				imsi = DeviceParams.imsi;
			}
		}else{
			imsi = DeviceParams.imsi;
		}
		
		// If newObject throws FREWrongThreadException, null is returned instead.
		FREObject result = null;
		try {
			result = FREObject.newObject(imsi);
		} catch (FREWrongThreadException e) {
		}
		
		return result;
	}
}
