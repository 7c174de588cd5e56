/*
 * Drives the update extension against a server answer written to a temporary file, whose file: URI
 * is put in the umeng.update.url system property. Before each test the update info is cleared, a
 * fresh extension is opened and setting 3 is applied; the property is removed afterwards. The
 * tests cover what a check reports, how settings change later checks, the three dialog choices,
 * download progress, whether a finished download matches, and starting the install.
 */
package com.alvivel.ane.umengUpdate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvivel.ane.ExtensionHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class UmengUpdateExtensionTest extends ExtensionHost {
    /**
     * Upper-case hex of the served apk's content; checkDownloaded is true only when the downloaded
     * file matches it.
     */
    private static final String APK_MD5 = "B567FCB68D8555227123AB87E255872E"; // 10000 times "x"

    @Before
    public void openExtension() throws Exception {
        // Update info is static and survives between tests; clearing it makes showUpdateDialog and
        // startDownload see no update until a check runs.
        UmengUpdateExtension.setUpdateInfo(null);
        open(new UmengUpdateExtension());
        call("setting", 3);
    }

    @After
    public void clearServer() {
        // A property left set would let a later test's check read this test's files.
        System.clearProperty("umeng.update.url");
    }

    /** Writes the server's answer and the apk it names, and points umeng.update.url at them. */
    private void serve(int versionCode, String md5) throws Exception {
        File dir = Files.createTempDirectory("update").toFile();
        File apk = new File(dir, "app-2.0.apk");
        Files.write(apk.toPath(), "x".repeat(10000).getBytes());
        File answer = new File(dir, "update.json");
        // version_code, version and update_log feed the check and dialog, path is the apk's file:
        // URI, and target_size 10000 equals the apk's 10000 bytes.
        Files.write(answer.toPath(), ("{\"version_code\": " + versionCode + ", \"version\": \"2.0\", \"update_log\": \"Faster\", "
                + "\"path\": \"" + apk.toURI() + "\", \"new_md5\": \"" + md5 + "\", \"target_size\": 10000}").getBytes());
        System.setProperty("umeng.update.url", answer.toURI().toString());
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network. Before this is set, the first check in
        // updateReportsWhatTheCheckFound reports UPDATE_STATUS_NONE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private String update(int type) throws Exception {
        // Clearing first makes the last event after the wait this check's result; if no status
        // event comes within 5 s, the last event is returned anyway. For example, update(0) on
        // Wi-Fi with version_code 1 ends with UPDATE_STATUS_HAS_UPDATE.
        events().clear();
        call("update", type);
        List<String> events = awaitEvent("UPDATE_STATUS_EVENT");
        return events.get(events.size() - 1);
    }

    private void checkedUpdate() throws Exception {
        serve(1, APK_MD5);
        onWifi();
        // Setting 8 with false is expected to stop the check from showing its own dialog:
        // showUpdateDialogSendsTheUsersChoice finds no dialog right after this.
        call("setting", 8, false);
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_HAS_UPDATE", update(0));
    }

    @Test
    public void updateReportsWhatTheCheckFound() throws Exception {
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_NONE_WIFI", update(0));
        serve(1, APK_MD5);
        onWifi();
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_HAS_UPDATE", update(0));
        // The dialog title is built from the served version string 2.0.
        assertEquals("New version 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A served version_code of 0 is expected to count as no newer version; check type 1
        // reports through the same status event.
        serve(0, APK_MD5);
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_NO_UPDATE", update(1));
        // With the property removed, the check is expected to report TIMEOUT.
        System.clearProperty("umeng.update.url");
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_TIMEOUT", update(0));
    }

    @Test
    public void updateOfAnUnknownTypeOnlyLogs() throws Exception {
        // Type 9 is unsupported: only a LOG_INFO event arrives, with no status event.
        call("update", 9);
        assertEquals(Arrays.asList("LOG_INFO:no support type for udpate!!"), events());
    }

    @Test
    public void settingChangesWhatUpdateDoesNext() throws Exception {
        serve(1, APK_MD5);
        // Setting 6 with false is expected to let the check run without Wi-Fi, since this test
        // never calls onWifi yet gets HAS_UPDATE.
        call("setting", 6, false);
        assertEquals("UPDATE_STATUS_EVENT:UPDATE_STATUS_HAS_UPDATE", update(0));
        ShadowLog.clear();
        // Settings 4 and 5 are expected to pass the app key and channel on, in that order, as seen
        // in the update log tag.
        call("setting", 4, "5f1c0a2b");
        call("setting", 5, "store");
        assertEquals("setAppkey 5f1c0a2b", ShadowLog.getLogsForTag("UmengUpdateAgent").get(0).msg);
        assertEquals("setChannel store", ShadowLog.getLogsForTag("UmengUpdateAgent").get(1).msg);
        call("setting", 11, true);
        assertEquals("LOG_INFO:no support type for setting!!", events().get(events().size() - 1));
    }

    @Test
    public void showUpdateDialogSendsTheUsersChoice() throws Exception {
        call("showUpdateDialog");
        assertEquals("LOG_INFO:no updateInfo", events().get(0));
        checkedUpdate();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        for (int button : buttons) {
            call("showUpdateDialog");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Faster", shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        List<String> events = awaitEvent("DOWNLOAD_END_EVENT");
        // Negative maps to NOT_NOW, neutral to IGNORE and positive to UDPATE, and only the
        // positive choice starts a download. subList(1, 5) skips the HAS_UPDATE event that
        // checkedUpdate left first.
        assertEquals(Arrays.asList("USER_STATUS_EVENT:USER_STATUS_NOT_NOW", "USER_STATUS_EVENT:USER_STATUS_IGNORE",
                "USER_STATUS_EVENT:USER_STATUS_UDPATE", "DOWNLOAD_START_EVENT:"), events.subList(1, 5));
    }

    @Test
    public void startDownloadReportsRisingProgress() throws Exception {
        call("startDownload");
        assertEquals("LOG_INFO:no update", events().get(0));
        checkedUpdate();
        call("startDownload");
        // The first download reports 40, 81 and 100 percent; the repeat, run on the same served
        // file, additionally reports 0 before 40.
        assertEquals(Arrays.asList("UPDATE_STATUS_EVENT:UPDATE_STATUS_HAS_UPDATE", "DOWNLOAD_START_EVENT:",
                "DOWNLOAD_UDPATE_EVENT:40", "DOWNLOAD_UDPATE_EVENT:81", "DOWNLOAD_UDPATE_EVENT:100", "DOWNLOAD_END_EVENT:"),
                awaitEvent("DOWNLOAD_END_EVENT"));
        // Dropping the first run's events lets the second run be compared on its own.
        events().clear();
        call("startDownload");
        assertEquals(Arrays.asList("DOWNLOAD_START_EVENT:", "DOWNLOAD_UDPATE_EVENT:0", "DOWNLOAD_UDPATE_EVENT:40",
                "DOWNLOAD_UDPATE_EVENT:81", "DOWNLOAD_UDPATE_EVENT:100", "DOWNLOAD_END_EVENT:"), awaitEvent("DOWNLOAD_END_EVENT"));
    }

    @Test
    public void checkDownloadedIsTrueOnlyForAMatchingDownload() throws Exception {
        checkedUpdate();
        // False before any download, true once the downloaded file matches the served MD5, and
        // false again after a new check names a different MD5.
        assertFalse(call("checkDownloaded").getAsBool());
        call("startDownload");
        awaitEvent("DOWNLOAD_END_EVENT");
        assertTrue(call("checkDownloaded").getAsBool());
        serve(1, "0123456789abcdef0123456789abcdef");
        update(0);
        assertFalse(call("checkDownloaded").getAsBool());
    }

    @Test
    public void startInstallOpensTheDownloadedApk() throws Exception {
        checkedUpdate();
        call("startDownload");
        awaitEvent("DOWNLOAD_END_EVENT");
        call("startInstall");
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install is expected to open the apk in the app's files directory, under the file
        // name from the served path.
        assertEquals(new File(activity.getFilesDir(), "app-2.0.apk").getPath(), install.getData().getPath());
    }
}
