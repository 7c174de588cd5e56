/*
 * Sends the host activity's task to the back even when that activity is not the task's root,
 * without finishing it.
 */
package com.alvivel.ane.mobileTools.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class MoveToBackFunction implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        freContext.getActivity().moveTaskToBack(true);
        return null;
    }
}
