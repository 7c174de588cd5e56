/*
 * Stand-in for the Adobe AIR runtime's native extension entry point (the runtime is a host program
 * that no registry serves). The host calls initialize, then createContext, and dispose at the end.
 */
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
