/*
 * Builds the table that maps the names ActionScript calls by to the native function objects. Each
 * call to getFunctions creates new instances, so state kept inside one of them, such as the open
 * progress dialog in ShowWaitingFunction, belongs to the map that made it.
 */
package com.alvivel.ane.mobileTools;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.alvivel.ane.mobileTools.function.CheckCameraPermissionFunction;
import com.alvivel.ane.mobileTools.function.DownloadInstallApkFunction;
import com.alvivel.ane.mobileTools.function.LookupFunction;
import com.alvivel.ane.mobileTools.function.MoveToBackFunction;
import com.alvivel.ane.mobileTools.function.SettingFunction;
import com.alvivel.ane.mobileTools.function.ShowAlertFunction;
import com.alvivel.ane.mobileTools.function.ShowToastFunction;
import com.alvivel.ane.mobileTools.function.ShowWaitingFunction;

import java.util.HashMap;
import java.util.Map;

public class MobileToolsContext extends FREContext {
    /**
     * Nothing is released here; dialogs opened by the functions are not closed when the context
     * goes away.
     */
    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<>();

        // Each key must match the name the ActionScript side uses, so renaming one breaks callers
        // that still use the old name.
        functionMap.put("show_alert", new ShowAlertFunction());
        functionMap.put("lookup", new LookupFunction());
        functionMap.put("checkCameraPermission", new CheckCameraPermissionFunction());
        functionMap.put("setting", new SettingFunction());
        functionMap.put("show_toast", new ShowToastFunction());
        functionMap.put("waiting", new ShowWaitingFunction());
        functionMap.put("move_to_back", new MoveToBackFunction());
        functionMap.put("download_install_apk", new DownloadInstallApkFunction());

        return functionMap;
    }
}
