/*
 * Names the status codes sent to ActionScript as status events; the log code carries free text,
 * the others carry results.
 */
package com.alvivel.ane.mobileTools;

/**
 * 事件常量
 */
public class EventConst {
    public static final String LOG_INFO = "LOG_INFO";

    /**
     * 相机权限check完成
     */
    public static final String STATUS_ANDROID_CAMERA_PERMISSION = "STATUS_ANDROID_CAMERA_PERMISSION";

    /**
     * 显示警告完成
     */
    public static final String STATUS_SHOW_ALERT_CALLBACK = "show_alert_callback";
}
