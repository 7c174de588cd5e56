/*
 * Downloads an APK through Android's DownloadManager, checks it against an expected MD5 and opens
 * the system installer, reporting each stage to ActionScript as dispatched events. call reads the
 * arguments and passes them to downloadApkAndInstall. That method refuses a URL already in
 * progress, reuses a matching file already in the public Downloads directory, and otherwise
 * enqueues a new download. A ContentObserver then reports progress, and a BroadcastReceiver
 * handles the completion broadcast for that one id, verifies the file, prompts install and
 * unregisters both listeners.
 */
package com.alvivel.ane.mobileTools.function;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alvivel.ane.mobileTools.MobileToolsExtension;
import com.alvivel.ane.mobileTools.utils.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadInstallApkFunction implements FREFunction {
    
    /**
     * Maps a download URL to its DownloadManager id from enqueue until the completion broadcast
     * for that id is handled; while an entry exists, a repeat call with the same URL reports
     * download_apk_running instead of enqueuing again.
     */
    private Map<String, Long> dl_map = new HashMap<String, Long>();

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        try {
            // Arguments 0 to 2 are required, and a missing one throws and is reported as
            // download_apk_fail with the exception message; title and description stay null unless
            // supplied, so the request then sets neither.
            String url = args[0].getAsString();
            String fileName = args[1].getAsString();
            String expectMd5 = args[2].getAsString();
            String title = null;
            String description = null;
            if (args.length > 3 && args[3] != null) {
                title = args[3].getAsString();
            }
            if (args.length > 4 && args[4] != null) {
                description = args[4].getAsString();
            }
            this.downloadApkAndInstall(context.getActivity(), url, fileName, expectMd5, title, description);
        } catch (Exception e) {
            MobileToolsExtension.dispatchEventForAs("download_apk_fail", e.getMessage());
        }
        
        // Nothing is returned to ActionScript here; every outcome arrives later through the
        // dispatched events.
        return null;
    }

    private void downloadApkAndInstall(final Context activityContext, final String url,
            final String destFileName, final String expectMd5, String title,
            String description) {
        try {
            //check is downloading
            if (checkIsDownloading(url)) {
                MobileToolsExtension.dispatchEventForAs("download_apk_running", "");
            } else {
                //check in local
                File localFile = getDownloadApkFile(destFileName, expectMd5);
                if (localFile != null) {
                    MobileToolsExtension.dispatchEventForAs("download_apk_success", "existed");
                    this.promptInstall(activityContext, Uri.fromFile(localFile));
                } else {
                    // The receiver and observer outlive this call, so they are registered on the
                    // application context rather than on the activity.
                    final Context context = activityContext.getApplicationContext();
                    final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Request request = new Request(Uri.parse(url));
                    request.setVisibleInDownloadsUi(true);
                    // Without a name no destination is set, and the download goes to the manager's
                    // default location.
                    if (destFileName != null) {
                        request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, destFileName);
                    }
                    if (title != null) {
                        request.setTitle(title);
                    }
                    if (description != null) {
                        request.setDescription(description);
                    }
                    final long enqueueId = dm.enqueue(request);
                    // Recorded straight after enqueue so that a second call made before completion
                    // is seen as running.
                    dl_map.put(url, enqueueId);
                    MobileToolsExtension.dispatchEventForAs("download_apk_start", "" + enqueueId);
                    
                    // reports download progress to AS
                    final ContentObserver downloadObserver = new ContentObserver(null) {
                        
                        @Override
                        public void onChange(boolean selfChange) {
                            
                            // The observer is registered for every change under my_downloads and
                            // its descendants, so each callback re-queries only this download's
                            // id.
                            Query query = new Query().setFilterById(enqueueId);
                            Cursor c = null;
                            try {
                                c = dm.query(query);
                                if (c != null && c.moveToFirst()) {
                                    long bytes_downloaded = c
                                            .getLong(c
                                                    .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    long bytes_total = c
                                            .getLong(c
                                                    .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    // The total is not positive until the size is known, so no
                                    // progress is sent before then; otherwise the payload looks
                                    // like "524288/2097152".
                                    if (bytes_total > 0) {
                                        MobileToolsExtension.dispatchEventForAs("download_apk_progress", bytes_downloaded + "/" + bytes_total);
                                    }
                                }
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    };
                    
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context receiverContext, Intent intent) {
                            long id = intent.getLongExtra(
                                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                            // Completion broadcasts for other downloads reach this receiver too,
                            // so only the matching id is handled and cleaned up.
                            if (enqueueId == id) {
                                Query query = new Query().setFilterById(enqueueId);
                                Cursor c = dm.query(query);
                                if (c != null && c.moveToFirst()) {
                                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                    // A status other than successful or failed dispatches nothing
                                    // but still reaches the cleanup below.
                                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                        // local_filename is refused from API 24 on; the local URI names the same file.
                                        String filePath = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                                        File downloadedFile = new File(filePath);
                                        // On a hash mismatch the downloaded file stays on disk
                                        // here; it is deleted only when a later call checks it in
                                        // getDownloadApkFile.
                                        if (checkFileValidate(downloadedFile, expectMd5)) {
                                            MobileToolsExtension.dispatchEventForAs("download_apk_success", "complete");
                                            // A file: URI can't be handed to the installer from API 24 on.
                                            promptInstall(context, dm.getUriForDownloadedFile(enqueueId));
                                        } else {
                                            MobileToolsExtension.dispatchEventForAs("download_apk_fail", "check md5 fail");
                                        }
                                    } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                                        MobileToolsExtension.dispatchEventForAs("download_apk_fail", "" + c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
                                    }
                                }
                                if (c != null) {
                                    c.close();
                                }
                                // Cleanup runs once the matching broadcast arrives, whatever the
                                // status, so both listeners are removed and the URL can be
                                // downloaded again.
                                dl_map.remove(url);
                                context.unregisterReceiver(this);
                                context.getContentResolver().unregisterContentObserver(downloadObserver);
                            }
                        }
                    };
                    // Both listeners stay registered until the completion broadcast for this id
                    // arrives.
                    context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    
                    ContentResolver cr = context.getContentResolver();
                    cr.registerContentObserver(
                            Uri.parse("content://downloads/my_downloads"),
                            true, downloadObserver);
                }
            }
        } catch (Exception e) {
            MobileToolsExtension.dispatchEventForAs("download_apk_fail", e.getMessage());
        }
    }
    
    // --- download apk ---
    
    private File getDownloadApkFile(String fileName, String expectMD5) {
        File retFile = null;
        try {
            File dir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The directory is usable if it already exists as a directory or if mkdir creates it;
            // mkdir creates only the last path level.
            if (dir.exists() ? dir.isDirectory() : dir.mkdir()) {
                Uri localUri = Uri.withAppendedPath(Uri.fromFile(dir),
                        fileName);
                File localFile = new File(localUri.getPath());
                if (localFile.isFile() && localFile.exists()) {
                    if (checkFileValidate(localFile, expectMD5)) {
                        retFile = localFile;
                    } else {
                        localFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failure here means no local file and a new download.
            MobileToolsExtension.doInfoAsLog(e.getMessage());
        }
        return retFile;
    }
    
    private boolean checkIsDownloading(String url) {
        // A null URL is never treated as in progress.
        return (url != null && dl_map.containsKey(url));
    }
    
    private boolean checkFileValidate(File downloaded_file, String expectMD5) {
        String fileMD5 = MD5.encryptMD5File2String(downloaded_file);
        MobileToolsExtension.doInfoAsLog("[check file validate] source md5: "
                + expectMD5 + ", target md5:" + fileMD5);
        
        // The expected hash is uppercased before comparing, and a null on either side fails the
        // check.
        return (expectMD5 != null && fileMD5 != null && expectMD5.toUpperCase()
                .equals(fileMD5));
    }

    private void promptInstall(Context context, Uri uri) {
        Intent prompt_install = new Intent(Intent.ACTION_VIEW).setDataAndType(
                uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the receiver passes the application context rather than an
        // activity; the read grant lets the installer open the content URI from
        // getUriForDownloadedFile.
        prompt_install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(prompt_install);
    }
}
