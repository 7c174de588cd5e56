/*
 * Stand-in for the Adobe AIR runtime's native function type: the host calls it by its key.
 */
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
