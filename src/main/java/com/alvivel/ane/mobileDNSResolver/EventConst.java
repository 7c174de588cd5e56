/*
 * Event code that doAsLog passes with each status event.
 */
package com.alvivel.ane.mobileDNSResolver;

public class EventConst {
    public static String LOG_EVENT = "LOG_EVENT";
}
