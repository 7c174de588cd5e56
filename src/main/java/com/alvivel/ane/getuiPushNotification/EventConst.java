/*
 * Defines string constants for event names; each field's value is the same text as its field name.
 */
package com.alvivel.ane.getuiPushNotification;

public class EventConst {
	
    public static String GETUI_DID_RECEIVE_PAYLOAD = "GETUI_DID_RECEIVE_PAYLOAD";
    
    public static String GETUI_DID_REGISTER_CLIENT = "GETUI_DID_REGISTER_CLIENT";
    
    public static String OTHER_EVENT = "OTHER_EVENT";
    
    public static String LOG_EVENT = "LOG_EVENT";
	

}
