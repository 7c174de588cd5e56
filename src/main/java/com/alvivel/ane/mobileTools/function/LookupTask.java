/*
 * Resolves a host name to an address string on a background thread; an unknown name is printed and
 * gives null, which LookupFunction turns into a null result.
 */
package com.alvivel.ane.mobileTools.function;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LookupTask extends AsyncTask<String, Integer, String> {
    @Override
    protected String doInBackground(String... params) {
        InetAddress inet = null;
        try {
            inet = InetAddress.getByName(params[0]);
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
