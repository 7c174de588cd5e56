/*
 * Creates the extension's context and keeps it in a static field, so static helpers anywhere in
 * the package can log a message and also forward it to the runtime as a status event.
 */
package com.alvivel.ane.getuiPushNotification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GetuiExtension implements FREExtension {

    public static String TAG = "getuiPushNotification";

    public static void doAsLog(String msg) {
        dispatchEventForAs(EventConst.LOG_EVENT, msg);
    }

    /**
     * Always writes to the Android log; the status event is sent only between createContext and
     * dispose, while a context is held.
     */
    public static void dispatchEventForAs(String eventName, String msg) {
        Log.d(TAG, msg);
        if (_context != null) {
            _context.dispatchStatusEventAsync(eventName, msg);
        }
    }

    /**
     * Each createContext call replaces this, so only the newest context receives events.
     */
    private static GetuiContext _context;

    @Override
    public FREContext createContext(String extensionType) {
        _context = new GetuiContext();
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
