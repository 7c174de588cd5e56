/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (its service can't be reached from here):
 * each call writes one log line with its name and values, what the service would report, and the
 * settings are kept in fields.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Keeps each setting in a package-private field and writes one log line per call; nothing is
 * queued or sent, and setCatchUncaughtExceptions installs no crash handler here, unlike the SDK,
 * which by default catches and reports crashes.
 */
public class MobclickAgent {
    static final String TAG = "MobclickAgent";

    static boolean debugMode;
    static long sessionContinueMillis = 30000;
    static boolean activityDurationTrack = true;
    static boolean catchUncaughtExceptions = true;

    public static void setDebugMode(boolean debugMode) {
        MobclickAgent.debugMode = debugMode;
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
        Log.i(TAG, "setSessionContinueMillis " + millis);
    }

    public static void onEventBegin(Context context, String eventId) {
        Log.i(TAG, "onEventBegin " + eventId);
    }

    public static void onEventEnd(Context context, String eventId) {
        Log.i(TAG, "onEventEnd " + eventId);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " label=" + label);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess " + context.getPackageName());
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
        Log.i(TAG, "openActivityDurationTrack " + track);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void setCatchUncaughtExceptions(boolean catchUncaught) {
        catchUncaughtExceptions = catchUncaught;
        Log.i(TAG, "setCatchUncaughtExceptions " + catchUncaught);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }
}
