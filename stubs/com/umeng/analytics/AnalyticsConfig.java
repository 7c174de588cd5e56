/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: the settings are kept in fields, and
 * each call writes one log line with its name and value.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsConfig {
    static String appkey;
    static String channel;
    static boolean encrypt;

    public static void setAppkey(Context context, String appkey) {
        AnalyticsConfig.appkey = appkey;
        Log.i(MobclickAgent.TAG, "setAppkey " + appkey);
    }

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
        Log.i(MobclickAgent.TAG, "setChannel " + channel);
    }

    public static void enableEncrypt(boolean encrypt) {
        AnalyticsConfig.encrypt = encrypt;
        Log.i(MobclickAgent.TAG, "enableEncrypt " + encrypt);
    }
}
