/*
 * Integer codes shared with the ActionScript side: 0 to 2 choose the check in UpdateFunction, 3 to
 * 10 choose the setting in SettingFunction, and 99 and 100 are values for ID_SET_UPDATE_UI_STYLE.
 */
package com.alvivel.ane.umengUpdate.function;

public class FunctionConst {
	
	public static final int ID_UPDATE_NORMAL = 0;
	public static final int ID_UPDATE_FORCE = 1;
	public static final int ID_UPDATE_SLIENT = 2;
	
	public static final int ID_SET_DEFAULT = 3;
	public static final int ID_SET_APP_KEY = 4;
	public static final int ID_SET_CHANNEL = 5;
	public static final int ID_SET_UPDATE_ONLY_WIFI = 6;
	public static final int ID_SET_DELTA_UPDATE = 7;
	public static final int ID_SET_UPDATE_AUTO_POPUP = 8;
	public static final int ID_SET_RICH_NOTIFICATION = 9;
	public static final int ID_SET_UPDATE_UI_STYLE = 10;
	
	public static final int STYLE_DIALOG = 99;
	public static final int STYLE_NOTIFICATION = 100;

}
