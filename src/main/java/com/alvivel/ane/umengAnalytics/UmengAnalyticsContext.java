/*
 * Exposes a single native function, keyed by the FunctionConst.FUN_UMENG_ANALYTICS_CALL constant
 * and backed by a new UmengAnalyticsCallFunction on each getFunctions call; dispose releases
 * nothing.
 */
package com.alvivel.ane.umengAnalytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.umengAnalytics.function.FunctionConst;
import com.alvivel.ane.umengAnalytics.function.UmengAnalyticsCallFunction;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalyticsContext extends FREContext {

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(FunctionConst.FUN_UMENG_ANALYTICS_CALL, new UmengAnalyticsCallFunction());
		return functionMap;
	}
}
