/*
 * Extension entry point: every createContext call builds a new identifier context, ignoring the
 * requested type, while dispose and initialize do nothing.
 */
package com.alvivel.ane.udid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AndroidUDIDExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new AndroidUDIDExtensionContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
