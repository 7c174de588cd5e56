/*
 * Stand-in for the Getui push SDK's PushManager (the push service can't be had here). Push is on,
 * as it is once the app has started the SDK's service, until turnOffPush.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return instance;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }
}
