/*
 * Shows a native alert built from ActionScript arguments and reports the outcome as a show-alert
 * status event: -1 for bad arguments, 0 for the first button or a cancel, 1 for the neutral
 * button, 2 for the positive button. One object is the listener for every button and for cancel,
 * so onClick maps the Android button constant to an id and its close flag from MobileToolsConfig.
 * When the config switch is on, a click rewrites the dialog's showing flag so that the framework's
 * dismissal after the click is either skipped or allowed.
 */
package com.alvivel.ane.mobileTools.function;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.mobileTools.EventConst;
import com.alvivel.ane.mobileTools.MobileToolsConfig;
import com.alvivel.ane.mobileTools.MobileToolsExtension;

import java.lang.reflect.Field;

/**
 * 1：可定制处理Dialog关闭流程
 *   MobileToolsConfig.dialogColseProcess
 *   MobileToolsConfig.btn1CanClose
 *   MobileToolsConfig.btn2CanClose
 *   MobileToolsConfig.btn3CanClose
 * 2：增加取消按钮
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ShowAlertFunction implements FREFunction, DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    /**
     * 通过反射修改mShowing，控制点击按钮后Dialog是否关闭
     * @param dialog
     * @param canClose
     */
    private void canCloseDialog(DialogInterface dialog, boolean canClose) {
        // Dialog.dismiss does nothing when mShowing is false, so writing false keeps the dialog on
        // screen after the click and writing true lets it close; getSuperclass reaches the Dialog
        // class that declares the field. If reflection fails, the exception is only printed and
        // the dialog closes as usual.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, canClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        String title;
        String message;
        String negative;
        String neutral;
        String positive;
        boolean cancelable;
        int theme;
        try {
            // Title, message and the first button text are required; a missing one throws, which
            // is caught below and reported as -1.
            title = args[0].getAsString();
            message = args[1].getAsString();
            negative = args[2].getAsString();
            neutral = (args[3] != null) ? args[3].getAsString() : null;
            positive = (args[4] != null) ? args[4].getAsString() : null;
            cancelable = (args[5] != null) ? args[5].getAsBool() : true;
            // Values outside 1 to 5, the range of AlertDialog's THEME_ constants, fall back to the
            // dark Holo theme; for example 0 or 9 both give THEME_HOLO_DARK.
            theme = (args[6] != null) ? args[6].getAsInt() : AlertDialog.THEME_HOLO_DARK;
            if (theme < 1 || theme > 5) {
                theme = AlertDialog.THEME_HOLO_DARK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobileToolsExtension.dispatchEventForAs(EventConst.STATUS_SHOW_ALERT_CALLBACK, "-1");
            return null;
        }

        AlertDialog.Builder builder;
        // The constructor that takes a theme exists only from API 11, so older devices get the
        // default theme and ignore the argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(freContext.getActivity(), theme);
        } else {
            builder = new AlertDialog.Builder(freContext.getActivity());
        }

        // The negative button is always present, while the neutral and positive buttons are added
        // only when their text was given.
        builder.setTitle(title).setMessage(message).setNegativeButton(negative, this).setOnCancelListener(this);

        if (neutral != null) {
            builder.setNeutralButton(neutral, this);
        }

        if (positive != null) {
            builder.setPositiveButton(positive, this);
        }

        AlertDialog dialog = builder.create();
        // The cancelable flag decides whether the back key may cancel; touching outside never
        // does, so onCancel fires only from the back key.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // show returns at once, so the call gives null and the result reaches ActionScript later
        // through the event.
        dialog.show();
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel reports 0, the same id as the first button, so ActionScript cannot tell the two
        // apart.
        MobileToolsExtension.dispatchEventForAs(EventConst.STATUS_SHOW_ALERT_CALLBACK, 0 + "");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The defaults cover the negative button: id 0 with the first button's close flag.
        String id = "0";
        boolean canClose = MobileToolsConfig.btn1CanClose;
        if (which == AlertDialog.BUTTON_NEUTRAL) {
            id = "1";
            canClose = MobileToolsConfig.btn2CanClose;
        } else if (which == AlertDialog.BUTTON_POSITIVE) {
            id = "2";
            canClose = MobileToolsConfig.btn3CanClose;
        }

        // With the switch off, the field is left alone and every button click closes the dialog.
        if (MobileToolsConfig.dialogColseProcess) {
            canCloseDialog(dialog, canClose);
        }

        MobileToolsExtension.dispatchEventForAs(EventConst.STATUS_SHOW_ALERT_CALLBACK, id);
    }
}
