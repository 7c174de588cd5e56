/*
 * Keeps the context made by createContext in a static field so that static helpers can send each
 * message to the Android log and, while a context exists, on to the runtime as an asynchronous
 * status event; dispose releases the context and clears the field.
 */
package com.alvivel.ane.mobileDNSResolver;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MobileDNSResolverExtension implements FREExtension {

    public static String TAG = "mobileDNSResolver";

    public static void doAsLog(String msg) {
        dispatchEventForAs(EventConst.LOG_EVENT, msg);
    }

    public static void dispatchEventForAs(String eventName, String msg) {
        Log.d(TAG, msg);
        // Before createContext or after dispose, messages reach only the Android log.
        if (_context != null) {
            _context.dispatchStatusEventAsync(eventName, msg);
        }
    }

    private static MobileDNSResolverContext _context;

    @Override
    public FREContext createContext(String extensionType) {
        _context = new MobileDNSResolverContext();
        return _context;
    }

    @Override
    public void dispose() {
        if (_context != null) {
            _context.dispose();
        }
        _context = null;
    }

    @Override
    public void initialize() {
    }
}
