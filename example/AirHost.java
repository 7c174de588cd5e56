/*
 * Plays the Adobe AIR runtime, which can't be had here, under Robolectric as the Android host.
 * Run: mvn -B test -Dtest=AirHost -Dcalls=example/calls.txt
 * Each line of the calls file is "<FREExtension class> <function key> [args...]", each arg an int,
 * true, false, null or a "quoted string"; "wait <ms>" lets background work finish.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs as one Robolectric test. The test method reads the calls file line by line and sends each
 * line either to an extension function or to a timed wait. After each line it prints the return
 * value, the status events, a new toast, a changed dialog, a started activity, and the log lines
 * under the analytics and update tags.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
    /**
     * Each match is either a double-quoted run with no quote inside it (group 1, quotes dropped)
     * or a bare run of non-space characters (group 2). For example, X fn "a b" 3 yields X, fn, a b
     * and 3.
     */
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /**
     * Keyed by the extension class name from the calls file and filled on first use by
     * functionsOf, so each class is built and initialized once and later lines reuse its context.
     * The insertion order also fixes the order in which events are printed.
     */
    private final Map<String, FREContext> contexts = new LinkedHashMap<>();
    /**
     * Function table of each extension, cached under the same key as its context in contexts.
     */
    private final Map<String, Map<String, FREFunction>> functions = new LinkedHashMap<>();
    private Activity activity;

    @Test
    public void run() throws Exception {
        // The activity must exist before any extension is opened, because functionsOf hands it to
        // each new context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting phone-state permission and planting the ids before the first call means
        // extensions that read device ids find values rather than a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.System.putString(activity.getContentResolver(), "android_id", "9774d56d682e549c");
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("460001234567890");

        // Drops log lines written during setup, so the first call reports only its own logs.
        ShadowLog.clear();
        // lastToast and lastDialog hold what was last printed, so a toast or dialog is printed
        // only when it changes, not again on every following line.
        Toast lastToast = null;
        String lastDialog = "none";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> words = new ArrayList<>();
            List<FREObject> args = new ArrayList<>();
            Matcher m = ARG.matcher(line);
            while (m.find()) {
                // The first two bare tokens are the class and the function key, or "wait" and a
                // millisecond count. A quoted token never becomes a word, and every token after
                // the first two goes through toObject.
                if (words.size() < 2 && m.group(2) != null) {
                    words.add(m.group(2));
                } else {
                    args.add(toObject(m.group(1), m.group(2)));
                }
            }
            System.out.println("> " + line);
            if (words.get(0).equals("wait")) {
                long end = System.currentTimeMillis() + Long.parseLong(words.get(1));
                // Each pass idles the main looper so posted callbacks run, then sleeps so
                // background threads can progress. For example, "wait 500" loops about 50 times.
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            } else {
                // Java evaluates the receiver before the arguments, so functionsOf creates the
                // extension and its context before contexts.get looks that context up.
                FREObject returned = functionsOf(words.get(0)).get(words.get(1))
                        .call(contexts.get(words.get(0)), args.toArray(new FREObject[0]));
                // Runs main-thread work the function posted, such as showing a dialog or a toast,
                // before the checks below look for it.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("  returned: " + returned);
            }
            // Events are drained from every context, not just the one called, since background
            // work from an earlier line may dispatch now.
            for (FREContext context : contexts.values()) {
                for (String[] event : context.takeStatusEvents()) {
                    System.out.println("  event: " + event[0] + " \"" + event[1] + "\"");
                }
            }
            // Compared by identity with the last printed toast, so the same toast is not printed
            // again on the next line.
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Stays "none" when no alert dialog is showing, so a dialog closing prints "dialog:
            // none" once.
            String shown = "none";
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                shown = shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage() + " |";
                // Visible button labels are appended in negative, neutral, positive order; buttons
                // that exist but are hidden are skipped.
                for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getVisibility() == Button.VISIBLE) {
                        shown += " [" + button.getText() + "]";
                    }
                }
            }
            if (!shown.equals(lastDialog)) {
                lastDialog = shown;
                System.out.println("  dialog: " + shown);
            }
            // getNextStartedActivity takes one intent off the started list per line, so a call
            // that starts two activities has its second reported after a later line.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started: " + started);
            }
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                if (log.tag.equals("MobclickAgent")) {
                    System.out.println("  analytics: " + log.msg);
                } else if (log.tag.equals("UmengUpdateAgent")) {
                    System.out.println("  update: " + log.msg);
                }
            }
            // Clearing after each line makes the log scan above report only what this line
            // produced.
            ShadowLog.clear();
        }
    }

    /**
     * Loads the class by name with its no-argument constructor, then calls initialize and
     * createContext with an empty type, and sets the activity before the functions are fetched. A
     * missing class or constructor throws, which ends the run.
     */
    private Map<String, FREFunction> functionsOf(String extensionClass) throws Exception {
        if (!functions.containsKey(extensionClass)) {
            FREExtension extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
            extension.initialize();
            FREContext context = extension.createContext("");
            context.setActivity(activity);
            contexts.put(extensionClass, context);
            functions.put(extensionClass, context.getFunctions());
        }
        return functions.get(extensionClass);
    }

    /**
     * A quoted token always stays a string, even "null" or "3". A bare null becomes a null
     * argument and true or false becomes a Boolean. Any other bare word must parse as an int: 3.5
     * throws NumberFormatException and stops the run.
     */
    private static FREObject toObject(String quoted, String word) throws Exception {
        if (quoted != null) {
            return FREObject.newObject(quoted);
        } else if (word.equals("null")) {
            return null;
        } else if (word.equals("true") || word.equals("false")) {
            return FREObject.newObject(Boolean.parseBoolean(word));
        }
        return FREObject.newObject(Integer.parseInt(word));
    }
}
