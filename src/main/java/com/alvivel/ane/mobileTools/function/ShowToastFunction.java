/*
 * Shows a short message from ActionScript as a toast, with optional duration and position; errors
 * are only printed and the call always returns null.
 */
package com.alvivel.ane.mobileTools.function;

import android.view.Gravity;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowToastFunction implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        try {
            // 获取参数
            String message = args[0].getAsString();
            // Missing trailing arguments take defaults, so a call with only the text shows a short
            // toast at the bottom.
            int duration = (args.length > 1) ? args[1].getAsInt() : Toast.LENGTH_SHORT;
            // Position 3 maps to top, 2 to center and any other value to bottom; for duration, 1
            // or more means long and 0 or less means short.
            int gravity = (args.length > 2) ? args[2].getAsInt() : FunctionConst.GRAVITY_BOTTOM;
            // 处理参数
            int grav = (gravity == FunctionConst.GRAVITY_TOP) ? Gravity.TOP
                    : ((gravity == FunctionConst.GRAVITY_CENTER) ? Gravity.CENTER : Gravity.BOTTOM);
            // 显示提示框
            int d = (duration >= 1) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(freContext.getActivity(), message, d);
            // Offsets are zero, so the toast sits flush at the chosen edge or in the centre.
            toast.setGravity(grav, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
