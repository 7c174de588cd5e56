/*
 * Drives a single spinner dialog by command from ActionScript: show opens it, update changes its
 * text, close cancels it. The dialog is kept in an instance field, so it carries over between
 * calls made on the same function object from the context's map, and a second show while one is
 * open is refused with a log event. Any exception, such as a missing argument, becomes a log
 * event, and the call returns null.
 */
package com.alvivel.ane.mobileTools.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.mobileTools.MobileToolsExtension;

/**
 * 同一时间只显示一个进度框
 */
public class ShowWaitingFunction implements FREFunction {
    /**
     * Null whenever no dialog is open; show sets it and close clears it, which is what allows the
     * next show to go ahead.
     */
    private ProgressDialog progressDialog;

    /**
     * Clearing the field after cancel lets a later show open a new dialog; calling close with
     * nothing open does nothing.
     */
    private void close() {
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void show(Context context, String title, String message) {
        // An open dialog is kept as it is and not replaced; the new title and message are dropped.
        if (null != progressDialog) {
            MobileToolsExtension.doInfoAsLog("has pop one progress dialog!");
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 标题为可选操作，没有标题时隐藏标题栏
        if (title != null) {
            progressDialog.setTitle(title);
        } else {
            // Removing the title bar must be requested before the dialog is shown, which is why it
            // is done here and not in update.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // 内容为可选操作
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setIndeterminate(false);
        // Neither the back key nor a touch outside closes it; only the close command does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is open, and a null part keeps its current text.
     */
    private void update(String title, String message) {
        if (progressDialog != null) {
            // 标题为可选操作
            if (title != null) {
                progressDialog.setTitle(title);
            }
            // 内容为可选操作
            if (message != null) {
                progressDialog.setMessage(message);
            }
        }
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        try {
            // 获取操作类型，可选值：show、close、update
            String type = args[0].getAsString();
            // An unknown command is ignored with no event; a null command throws and is reported
            // as a log event.
            if (type.equals("show")) {
                String title = args[1] != null ? args[1].getAsString() : null;
                String message = args[2] != null ? args[2].getAsString() : null;

                show(freContext.getActivity(), title, message);
            } else if (type.equals("close")) {
                close();
            } else if (type.equals("update")) {
                String title = (args[1] != null) ? args[1].getAsString() : null;
                String message = (args[2] != null) ? args[2].getAsString() : null;
                update(title, message);
            }
        } catch (Exception e) {
            MobileToolsExtension.doInfoAsLog(e.getMessage());
        }
        return null;
    }
}
