/*
 * Exposes a single native function under the key lookup, backed by a new LookupFunction built on
 * each getFunctions call; dispose has nothing to release.
 */
package com.alvivel.ane.mobileDNSResolver;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.mobileDNSResolver.function.LookupFunction;

import java.util.HashMap;
import java.util.Map;

public class MobileDNSResolverContext extends FREContext {

    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<>();
        functionMap.put("lookup", new LookupFunction());
        return functionMap;
    }
}
