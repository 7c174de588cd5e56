/*
 * Constants shared with the ActionScript side: one function name and the integer operation codes
 * passed as that function's first argument.
 */
package com.alvivel.ane.umengAnalytics.function;

public class FunctionConst {
	/**
	 * Name ActionScript uses to reach the dispatcher, which reads one of the codes below from its
	 * first argument.
	 */
	public final static String FUN_UMENG_ANALYTICS_CALL = "umengAnalyticsCall";
	
	/**
	 * Codes 2 and 8 are unassigned, and the dispatcher's default branch ignores them like any
	 * other unknown code.
	 */
	public final static int ID_SET_DEBUG_MODE = 1;		// 设置是否为调试模式
	public final static int ID_SET_SESSION_CONTINUE_MILLIS = 3;	//设置session 间断时间
	public final static int ID_ON_EVENT_BEGIN = 4;	//事件开始
	public final static int ID_ON_EVENT_END = 5;	//事件结束
	public final static int ID_ON_EVENT = 6;		//添加事件
	public final static int ID_ON_EVENT_WITH_LABEL = 7;		//添加事件
	public final static int ID_ON_PAUSE = 9;
	public final static int ID_ON_RESUME = 10;
	public final static int ID_ON_KILL_PROCESS = 11;	//强制结束进程
	public final static int ID_SET_APP_KEY = 12;		//设置Appkey
	public final static int ID_SET_CHANNEL = 13;		//设置渠道名称
	public final static int ID_OPEN_ACTIVITY_DURATION_TRACK = 14;		//开启页面续时长统计
	public final static int ID_ON_PAGE_START = 15;
	public final static int ID_ON_PAGE_END = 16;
	public final static int ID_ENABLE_ENCRYPT = 17;
	public final static int ID_SET_CATCH_UNCAUGHT_EXCEPTIONS = 18;
	public final static int ID_REPORT_ERROR = 19;
}
