/*
 * Update extension entry point that keeps the latest context and the last update response in
 * static fields. Static code can then send status and log events to ActionScript through that
 * context and read back the stored response.
 */
package com.alvivel.ane.umengUpdate;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.umeng.update.UpdateResponse;

public class UmengUpdateExtension implements FREExtension {
	
	public static String TAG = "com.alvivel.ane.umengUpdate";
	private static UpdateResponse updateInfo;
	private static UmengUpdateContext _context;
	
	public static void dispatchEventForAs(String code, String level) {
		Log.d(TAG, level);
		if (null != _context){
			_context.dispatchStatusEventAsync(code,level);
		}
	}
	
	/**
	 * Sends the text as a LOG_INFO status event, and without a context it only reaches the Android
	 * log.
	 */
	public static void doInfoAsLog(String info) {
		UmengUpdateExtension.dispatchEventForAs(EventConst.LOG_INFO, info);
	}
	
	public UmengUpdateExtension() {
		
	}

	public static UpdateResponse getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * Holds one response at a time, so each call replaces the previous one, and dispose does not
	 * clear it.
	 */
	public static void setUpdateInfo(UpdateResponse updateInfo) {
		UmengUpdateExtension.updateInfo = updateInfo;
	}

	@Override
	public FREContext createContext(String contextType) {
		_context = new UmengUpdateContext();
		return _context;
	}

	@Override
	public void dispose() {
		if (_context != null) {
			_context.dispose();
		}
		// Cleared even when already null, so events sent after dispose go only to the log.
		_context = null;
	}

	@Override
	public void initialize() {
		
	}
}
