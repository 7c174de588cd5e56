/*
 * Called as ffiInit, it copies the context's current activity into the context's public field and
 * gives ActionScript nothing back.
 */
package com.alvivel.ane.udid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AndroidUDIDInitFunc implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// Throws ClassCastException if the runtime passes any other context type.
		AndroidUDIDExtensionContext udidContext = (AndroidUDIDExtensionContext) context;
		udidContext.activity = udidContext.getActivity();

		return null;
	}

}
