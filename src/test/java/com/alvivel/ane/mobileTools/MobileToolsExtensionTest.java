/*
 * Exercises the tools extension through its function keys: alerts and their callbacks, close
 * options, lookup, camera permission, toasts, a single progress dialog, moving the task back, and
 * downloading and installing an apk. A shadow makes the download query refuse the local file name
 * column, so the install path must work without it. Each test opens a fresh extension first, and
 * the static dialog options are restored afterwards so one test's settings don't reach the next.
 */
package com.alvivel.ane.mobileTools;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.alvivel.ane.ExtensionHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Registers the refusing shadow for every test in this class.
 */
@Config(shadows = MobileToolsExtensionTest.DownloadsRefusingFileNames.class)
public class MobileToolsExtensionTest extends ExtensionHost {
    /** As on a device, local_filename is refused to an app that targets API 24 or higher. */
    @Implements(DownloadManager.class)
    public static class DownloadsRefusingFileNames extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    if (column == getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)) {
                        throw new SecurityException("COLUMN_LOCAL_FILENAME is deprecated");
                    }
                    return super.getString(column);
                }
            };
        }
    }

    /**
     * Kept in lower case, while one test passes it upper-cased, so the extension's comparison is
     * expected to ignore case.
     */
    private static final String APK_MD5 = "44b7d352026ef7177875a6cb619d638f"; // MD5 of "apk"

    @Before
    public void openExtension() {
        open(new MobileToolsExtension());
    }

    @After
    public void restoreDialogSettings() {
        // These are static fields and outlive a test, so they are restored to the values the other
        // tests assume: dialogColseProcess false and all three btnCanClose flags true.
        MobileToolsConfig.dialogColseProcess = false;
        MobileToolsConfig.btn1CanClose = MobileToolsConfig.btn2CanClose = MobileToolsConfig.btn3CanClose = true;
    }

    private AlertDialog showAlert() throws Exception {
        // Title, message, then the negative, neutral and positive labels in that order, as the
        // assertions confirm: "Later" lands on BUTTON_NEUTRAL.
        call("show_alert", "Quit?", "Unsaved work is lost.", "No", "Later", "Yes", true, 2);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void tap(AlertDialog dialog, int which) {
        // Idling runs whatever the click posted, including the callback dispatch, before the
        // caller checks.
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showAlertSendsTheTappedButton() throws Exception {
        AlertDialog dialog = showAlert();
        assertEquals("Quit?", shadowOf(dialog).getTitle());
        assertEquals("Unsaved work is lost.", shadowOf(dialog).getMessage());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        tap(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        tap(showAlert(), AlertDialog.BUTTON_NEUTRAL);
        tap(showAlert(), AlertDialog.BUTTON_POSITIVE);
        // Each callback carries the tapped button's position: negative 0, neutral 1, positive 2.
        assertEquals(Arrays.asList("show_alert_callback:0", "show_alert_callback:1", "show_alert_callback:2"), events());
    }

    @Test
    public void showAlertWithBadArgumentsSendsMinusOne() throws Exception {
        // Passes only two of the seven arguments, so no dialog is built and -1 is sent instead.
        call("show_alert", "Quit?", "Unsaved work is lost.");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("show_alert_callback:-1"), events());
    }

    @Test
    public void settingKeepsTheAlertOpenForAButtonThatMayNotClose() throws Exception {
        // With these options, a tap on the negative button must still send its callback but leave
        // the dialog attached, while the positive button sends its callback and closes it.
        call("setting", 1, true, false, true, true);
        AlertDialog dialog = showAlert();
        tap(dialog, AlertDialog.BUTTON_NEGATIVE);
        // The decor view still being attached shows that the tap did not dismiss the dialog.
        assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
        tap(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
        assertEquals(Arrays.asList("show_alert_callback:0", "show_alert_callback:2"), events());
    }

    @Test
    public void lookupResolvesLocalhostAndNotABadName() throws Exception {
        assertEquals("127.0.0.1", call("lookup", "localhost").getAsString());
        // An unclosed IPv6 literal fails before any name server is asked.
        assertNull(call("lookup", "[no-such-host"));
    }

    @Test
    public void lookupGivesUpOnASlowNameServer() throws Exception {
        CountDownLatch answered = startAsyncTasksLate();
        assertNull(call("lookup", "localhost"));
        answered.countDown();
    }

    @Test
    public void checkCameraPermissionSendsTrue() throws Exception {
        call("checkCameraPermission");
        // The result comes back as a status event whose level is the permission answer, not as the
        // function's return value.
        assertEquals(Arrays.asList("STATUS_ANDROID_CAMERA_PERMISSION:true"), events());
    }

    @Test
    public void showToastUsesTheGravityAsked() throws Exception {
        // Each pair maps the code passed as the third argument to the Gravity constant expected: 1
        // to bottom, 2 to center, 3 to top.
        int[][] gravities = {{1, Gravity.BOTTOM}, {2, Gravity.CENTER}, {3, Gravity.TOP}};
        for (int[] gravity : gravities) {
            // A duration code of 1 is expected to give Toast.LENGTH_LONG.
            call("show_toast", "Saved", 1, gravity[0]);
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(gravity[1], ShadowToast.getLatestToast().getGravity());
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        }
    }

    @Test
    public void waitingShowsUpdatesAndClosesOneProgressDialog() throws Exception {
        // A second show while one is open must reuse the same dialog and keep its first title. An
        // update with a null title changes only the message, so the title stays "Loading".
        call("waiting", "show", "Loading", "Please wait");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        call("waiting", "show", "Other", "Second");
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        call("waiting", "update", null, "Almost done");
        assertEquals("Loading", shadowOf(dialog).getTitle());
        assertEquals("Almost done", shadowOf(dialog).getMessage());
        call("waiting", "close");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moveToBackMovesTheTask() throws Exception {
        call("move_to_back");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    /**
     * Starts a download with URL, file name, expected MD5 and two texts, then reads the download
     * id from the last event. For example, download_apk_start:7 gives 7, which complete and the
     * install URI then use.
     */
    private long download(String url, String md5) throws Exception {
        call("download_install_apk", url, "app.apk", md5, "App", "Update");
        String start = events().get(events().size() - 1);
        assertTrue(start, start.startsWith("download_apk_start:"));
        return Long.parseLong(start.substring(start.indexOf(':') + 1));
    }

    /**
     * Does the download manager's part: writes the content to the path the request asked for,
     * marks the request successful, broadcasts completion with its id, and idles so the
     * extension's receiver runs.
     */
    private void complete(long id, String content) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination directory may not exist yet in the test file system.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(getMainLooper()).idle();
    }

    private Intent installStarted() {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void downloadInstallApkDownloadsChecksAndInstalls() throws Exception {
        long id = download("http://127.0.0.1/app.apk", APK_MD5);
        // A second request for the same URL while the first is still pending is expected to report
        // download_apk_running rather than enqueue again.
        call("download_install_apk", "http://127.0.0.1/app.apk", "app.apk", APK_MD5, null, null);
        assertEquals("download_apk_running:", events().get(1));
        complete(id, "apk");
        // The event list is the assertion message, so a failure shows what did arrive.
        assertTrue(events().toString(), events().contains("download_apk_success:complete"));
        // A file: URI would be refused to another app from API 24 on.
        Intent install = installStarted();
        // The install URI is built from the download id and carries read permission, rather than
        // pointing at the file by path.
        assertEquals(Uri.parse("content://downloads/all_downloads/" + id), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadInstallApkFailsOnAnMd5Mismatch() throws Exception {
        // Content that doesn't match the expected MD5 must yield the fail event, and no install
        // may start.
        complete(download("http://127.0.0.1/app.apk", APK_MD5), "not the apk");
        assertTrue(events().toString(), events().contains("download_apk_fail:check md5 fail"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void downloadInstallApkInstallsAValidFileAlreadyDownloaded() throws Exception {
        // A file with the expected content is placed in the public Downloads directory beforehand.
        // The call has only four arguments and an upper-cased MD5, and must install that file
        // directly.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        Files.write(new File(dir, "app.apk").toPath(), "apk".getBytes());
        call("download_install_apk", "http://127.0.0.1/app.apk", "app.apk", APK_MD5.toUpperCase());
        assertEquals("download_apk_success:existed", events().get(events().size() - 1));
        assertTrue(installStarted().getData().getPath().endsWith("/app.apk"));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // No request was enqueued, which shows the existing file was used.
        assertEquals(0, shadowOf(dm).getRequestCount());
    }
}
