/*
 * Stand-in for the Adobe AIR runtime's extension context. The host attaches the app's activity
 * before it reads getFunctions(), and takes the status events in the order they were dispatched.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
    private Activity activity;
    private final List<String[]> events = new ArrayList<String[]>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** Called by the host. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** May be called from any thread; the host reads the events with takeStatusEvents. */
    public void dispatchStatusEventAsync(String code, String level) {
        // Only queued here; AIR delivers it to ActionScript as a StatusEvent.
        synchronized (events) {
            events.add(new String[] {code, level});
        }
    }

    /** Called by the host: the events dispatched since the last call, each {code, level}. */
    public List<String[]> takeStatusEvents() {
        synchronized (events) {
            List<String[]> taken = new ArrayList<String[]>(events);
            events.clear();
            return taken;
        }
    }
}
