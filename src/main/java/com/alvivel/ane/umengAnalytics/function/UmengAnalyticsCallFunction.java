/*
 * A single dispatcher for analytics calls from ActionScript, where the first argument picks the
 * operation by its FunctionConst code and the remaining arguments are passed on to static methods
 * of the analytics library. The context's activity is passed where the library call takes one. It
 * always returns null, so the caller learns nothing of success or failure.
 */
package com.alvivel.ane.umengAnalytics.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class UmengAnalyticsCallFunction implements FREFunction{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// For example, arguments 7, "buy", "coin" take the labelled-event branch, so event
			// "buy" is sent with label "coin", while 6, "buy" sends the same event with no label.
			switch (args[0].getAsInt()) {
			case FunctionConst.ID_SET_DEBUG_MODE:
				MobclickAgent.setDebugMode(args[1].getAsBool());
				break;
			case FunctionConst.ID_SET_SESSION_CONTINUE_MILLIS:
				MobclickAgent.setSessionContinueMillis(args[1].getAsInt());
				break;
			case FunctionConst.ID_ON_EVENT_BEGIN:
				MobclickAgent.onEventBegin(context.getActivity(), args[1].getAsString());
				break;
			case FunctionConst.ID_ON_EVENT_END:
				MobclickAgent.onEventEnd(context.getActivity(), args[1].getAsString());
				break;
			case FunctionConst.ID_ON_EVENT:
				MobclickAgent.onEvent(context.getActivity(), args[1].getAsString());
				break;
			case FunctionConst.ID_ON_EVENT_WITH_LABEL:
				// Needs three arguments, and with only two, args[2] throws, so no event is sent.
				MobclickAgent.onEvent(context.getActivity(), args[1].getAsString(), args[2].getAsString());
				break;
			case FunctionConst.ID_ON_PAUSE:
				MobclickAgent.onPause(context.getActivity());
				break;
			case FunctionConst.ID_ON_RESUME:
				MobclickAgent.onResume(context.getActivity());
				break;
			case FunctionConst.ID_ON_KILL_PROCESS:
				MobclickAgent.onKillProcess(context.getActivity());
				break;
			case FunctionConst.ID_SET_APP_KEY:
				// The app key needs the activity, but the channel below takes only the string.
				AnalyticsConfig.setAppkey(context.getActivity(), args[1].getAsString());
				break;
			case FunctionConst.ID_SET_CHANNEL:
				AnalyticsConfig.setChannel(args[1].getAsString());
				break;
			case FunctionConst.ID_OPEN_ACTIVITY_DURATION_TRACK:
				MobclickAgent.openActivityDurationTrack(args[1].getAsBool());
				break;
			case FunctionConst.ID_ON_PAGE_START:
				MobclickAgent.onPageStart(args[1].getAsString());
				break;
			case FunctionConst.ID_ON_PAGE_END:
				MobclickAgent.onPageEnd(args[1].getAsString());
				break;
			case FunctionConst.ID_ENABLE_ENCRYPT:
				AnalyticsConfig.enableEncrypt(args[1].getAsBool());
				break;
			case FunctionConst.ID_SET_CATCH_UNCAUGHT_EXCEPTIONS:
				MobclickAgent.setCatchUncaughtExceptions(args[1].getAsBool());
				break;
			case FunctionConst.ID_REPORT_ERROR:
				MobclickAgent.reportError(context.getActivity(), args[1].getAsString());
				break;
			// Unknown codes fall here and do nothing, with no error sent back to the caller.
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure, such as too few arguments, a getter meeting a value of the wrong type,
			// or an exception from the library, is printed here and not rethrown.
			e.printStackTrace();
		}
		
		return null;
	}

}
