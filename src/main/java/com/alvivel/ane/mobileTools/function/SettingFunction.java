/*
 * Copies settings passed from ActionScript into the static flags in MobileToolsConfig; only type
 * 1, the dialog close settings, is handled, and any other type sends a log event.
 */
package com.alvivel.ane.mobileTools.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.mobileTools.MobileToolsConfig;
import com.alvivel.ane.mobileTools.MobileToolsExtension;

public class SettingFunction implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        try {
            int type = args[0].getAsInt();
            switch (type) {
                case FunctionConst.SET_DIALOG_CLOSE:
                    // Arguments 1 to 4 set the four flags in order, and a null argument restores
                    // the default, false for the switch and true for each button. Example: (1,
                    // true, false, null, true) keeps dialogs open after the first button only.
                    MobileToolsConfig.dialogColseProcess = (args[1] != null) ? args[1].getAsBool() : false;
                    MobileToolsConfig.btn1CanClose = (args[2] != null) ? args[2].getAsBool() : true;
                    MobileToolsConfig.btn2CanClose = (args[3] != null) ? args[3].getAsBool() : true;
                    MobileToolsConfig.btn3CanClose = (args[4] != null) ? args[4].getAsBool() : true;
                    break;
                default:
                    MobileToolsExtension.doInfoAsLog("not support setting !!");
                    break;
            }
        } catch (Exception e) {
            // An argument array shorter than five throws partway through, leaving the flags before
            // the missing one already changed.
            e.printStackTrace();
        }
        return null;
    }
}
