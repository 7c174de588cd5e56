/*
 * Small working replacement for the Umeng update SDK and its update server, which can't be had
 * here. The check reads the server's JSON answer (version_code, version, update_log, path, new_md5,
 * target_size) from the URL in the system property umeng.update.url: a file: URL, or an http URL
 * on this machine. The app key, channel, delta updates, rich notifications and the UI style are
 * only stored, the key and channel each with a log line.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.function.Consumer;

/**
 * A check runs read on a new thread, then posts the status to the update listener on the main
 * looper. For an update it either starts a silent download or shows an AlertDialog, unless auto
 * popup is off or, when the check is not forced, that version was marked ignored. The download
 * writes the apk into the app's files directory and posts start, percent and end to the download
 * listener on the main looper. downloadedFile then checks the file's MD5 before startInstall opens
 * it. Unlike the SDK, this download shows no notification.
 */
public class UmengUpdateAgent {
    public static final String URL_PROPERTY = "umeng.update.url";
    private static final String TAG = "UmengUpdateAgent";
    private static final String PREFS = "umeng_update";
    private static final String IGNORED_VERSION = "ignored_version";

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static UmengDownloadListener downloadListener;

    static boolean updateOnlyWifi = true;
    static boolean updateAutoPopup = true;
    static boolean deltaUpdate = false;
    static boolean richNotification = false;
    static int updateUIStyle = 0;
    static String appkey;
    static String channel;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void setDefault() {
        updateOnlyWifi = true;
        updateAutoPopup = true;
        deltaUpdate = false;
        richNotification = false;
        updateUIStyle = 0;
    }

    public static void setAppkey(String key) {
        appkey = key;
        Log.i(TAG, "setAppkey " + key);
    }

    public static void setChannel(String name) {
        channel = name;
        Log.i(TAG, "setChannel " + name);
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setDeltaUpdate(boolean delta) {
        deltaUpdate = delta;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setRichNotification(boolean rich) {
        richNotification = rich;
    }

    public static void setUpdateUIStyle(int style) {
        updateUIStyle = style;
    }

    public static void update(Context context) {
        check(context, updateOnlyWifi, false, false);
    }

    /** Ignores the Wi-Fi rule and the ignored version. */
    public static void forceUpdate(Context context) {
        check(context, false, true, false);
    }

    /** Over Wi-Fi only; an update is downloaded with no dialog. */
    public static void silentUpdate(Context context) {
        check(context, true, false, true);
    }

    private static void check(final Context context, boolean wifiOnly, final boolean force, final boolean silent) {
        if (wifiOnly && !onWifi(context)) {
            post(() -> returned(2, null));
            return;
        }
        new Thread(() -> {
            UpdateResponse response = null;
            try {
                response = read(context);
            } catch (Exception e) {
                Log.w(TAG, "update check failed: " + e);
            }
            final UpdateResponse answer = response;
            post(() -> {
                returned(answer == null ? 3 : (answer.hasUpdate ? 0 : 1), answer);
                if (answer == null || !answer.hasUpdate) {
                    return;
                }
                if (silent) {
                    startDownload(context, answer);
                } else if (updateAutoPopup && (force || !answer.version.equals(prefs(context).getString(IGNORED_VERSION, null)))) {
                    showUpdateDialog(context, answer);
                }
            });
        }).start();
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static UpdateResponse read(Context context) throws Exception {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            throw new IOException("no " + URL_PROPERTY);
        }
        JSONObject answer;
        try (InputStream in = new URL(url).openStream()) {
            answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        UpdateResponse response = new UpdateResponse();
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        response.hasUpdate = answer.getInt("version_code") > installed;
        response.version = answer.getString("version");
        response.updateLog = answer.getString("update_log");
        response.path = answer.getString("path");
        response.newMd5 = answer.getString("new_md5");
        response.targetSize = answer.getLong("target_size");
        return response;
    }

    private static void returned(int status, UpdateResponse response) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void clicked(int status) {
        if (dialogListener != null) {
            dialogListener.onClick(status);
        }
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("New version " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("Update now", (dialog, which) -> {
                    clicked(5);
                    startDownload(context, response);
                })
                .setNegativeButton("Not now", (dialog, which) -> clicked(6))
                .setNeutralButton("Ignore", (dialog, which) -> {
                    prefs(context).edit().putString(IGNORED_VERSION, response.version).apply();
                    clicked(7);
                })
                .show();
    }

    private static File apkFile(Context context, UpdateResponse response) {
        return new File(context.getFilesDir(), response.path.substring(response.path.lastIndexOf('/') + 1));
    }

    public static void startDownload(Context context, final UpdateResponse response) {
        final File file = apkFile(context, response);
        new Thread(() -> {
            toDownloadListener(listener -> listener.OnDownloadStart());
            toDownloadListener(listener -> listener.OnDownloadUpdate(0));
            int result = 0;
            try {
                URLConnection connection = new URL(response.path).openConnection();
                long total = connection.getContentLengthLong();
                if (total <= 0) {
                    total = response.targetSize;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = (int) (done * 100 / Math.max(total, done));
                        toDownloadListener(listener -> listener.OnDownloadUpdate(percent));
                    }
                }
                result = 1;
            } catch (IOException e) {
                Log.w(TAG, "download failed: " + e);
            }
            final int end = result;
            toDownloadListener(listener -> listener.OnDownloadEnd(end, file.getPath()));
        }).start();
    }

    private static void toDownloadListener(final Consumer<UmengDownloadListener> call) {
        post(() -> {
            if (downloadListener != null) {
                call.accept(downloadListener);
            }
        });
    }

    /** The downloaded apk when it exists and its MD5 matches the answer's, else null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = apkFile(context, response);
        try (DigestInputStream in = new DigestInputStream(new FileInputStream(file), MessageDigest.getInstance("MD5"))) {
            in.transferTo(OutputStream.nullOutputStream());
            String md5 = String.format("%032x", new BigInteger(1, in.getMessageDigest().digest()));
            return md5.equalsIgnoreCase(response.newMd5) ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void startInstall(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
