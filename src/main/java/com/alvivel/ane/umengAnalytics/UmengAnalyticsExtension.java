/*
 * Analytics extension entry point that keeps the most recently created context in a static field,
 * so static code can push status events to ActionScript through it.
 */
package com.alvivel.ane.umengAnalytics;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class UmengAnalyticsExtension implements FREExtension {

	public static String TAG = "UmengAnalyticsExtension";
	private static UmengAnalyticsContext _context;

	public static void dispatchEventForAs(String code, String level) {
		Log.d(TAG, level);
		// Before any context exists or after dispose, the message is only written to the log.
		if (null != _context){
			_context.dispatchStatusEventAsync(code,level);
		}

	}

	public UmengAnalyticsExtension() {

	}

	@Override
	public FREContext createContext(String contextType) {
		// A later call replaces the stored context, so events go only to the newest one.
		_context = new UmengAnalyticsContext();
		return _context;
	}

	@Override
	public void dispose() {
		if (null != _context){
			_context.dispose();
			_context = null;
		}

	}

	@Override
	public void initialize() {

	}
}
