/*
 * Resolves the first given host name on a background thread and returns its address as text, or
 * null when resolution fails.
 */
package com.alvivel.ane.mobileDNSResolver.function;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LookupTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... domains) {
        InetAddress inet = null;
        try {
            // Only domains[0] is used; any further arguments are ignored.
            inet = InetAddress.getByName(domains[0]);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        String ip = null;
        if (inet != null) {
            ip = inet.getHostAddress();
        }
        return ip;
    }

}
