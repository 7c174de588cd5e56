/*
 * String codes sent as the code of status events to ActionScript, grouped by user choice, update
 * check result, download progress and log messages. They travel as plain strings, so the
 * ActionScript side has to use exactly the same values.
 */
package com.alvivel.ane.umengUpdate;

public class EventConst {
	// USER Status
	public static final String USER_STATUS_EVENT = "USER_STATUS_EVENT";
	/**
	 * The misspelling UDPATE is part of the value, so correcting it would change the string
	 * ActionScript receives.
	 */
	public static final String USER_STATUS_UDPATE = "USER_STATUS_UDPATE";
	public static final String USER_STATUS_NOT_NOW = "USER_STATUS_NOT_NOW";
	public static final String USER_STATUS_IGNORE = "USER_STATUS_IGNORE";

	// UPDATE Status
	public static final String UPDATE_STATUS_EVENT = "UPDATE_STATUS_EVENT";
	public static final String UPDATE_STATUS_NONE_WIFI = "UPDATE_STATUS_NONE_WIFI";
	public static final String UPDATE_STATUS_HAS_UPDATE = "UPDATE_STATUS_HAS_UPDATE";
	public static final String UPDATE_STATUS_NO_UPDATE = "UPDATE_STATUS_NO_UPDATE";
	public static final String UPDATE_STATUS_TIMEOUT = "UPDATE_STATUS_TIMEOUT";
	
	// DOWNLOAD Status
	public static final String DOWNLOAD_START_EVENT = "DOWNLOAD_START_EVENT";
	/**
	 * Spelled UDPATE like the user status code above, so both values must be kept as they are.
	 */
	public static final String DOWNLOAD_UDPATE_EVENT = "DOWNLOAD_UDPATE_EVENT";
	public static final String DOWNLOAD_END_EVENT = "DOWNLOAD_END_EVENT";
	
	// Log Status 
	public static final String LOG_INFO = "LOG_INFO";
}
