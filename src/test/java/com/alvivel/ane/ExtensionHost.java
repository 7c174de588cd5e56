package com.alvivel.ane;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Joins an extension as the AIR runtime does, and keeps the status events it dispatches. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionHost {
    protected Activity activity;
    private FREContext context;
    private Map<String, FREFunction> functions;
    private final List<String> events = new ArrayList<>();

    /**
     * Order matters: initialize, create the context, give it the activity, then read the functions
     * that call uses.
     */
    protected void open(FREExtension extension) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        extension.initialize();
        context = extension.createContext("");
        context.setActivity(activity);
        functions = context.getFunctions();
    }

    /** Calls a function by its key, each arg a String, Boolean, Integer or null. */
    protected FREObject call(String key, Object... args) throws Exception {
        // A null arg leaves its slot null. Any type other than String or Boolean is cast to
        // Integer and throws if it is not one.
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                objects[i] = FREObject.newObject((String) args[i]);
            } else if (args[i] instanceof Boolean) {
                objects[i] = FREObject.newObject((Boolean) args[i]);
            } else if (args[i] != null) {
                objects[i] = FREObject.newObject((Integer) args[i]);
            }
        }
        FREObject result = functions.get(key).call(context, objects);
        // Runs main-thread work the function posted before returning.
        shadowOf(getMainLooper()).idle();
        return result;
    }

    /** The events dispatched so far, each "code:level". */
    protected List<String> events() {
        shadowOf(getMainLooper()).idle();
        // Drains the context's events into a list kept across calls; callers clear the returned
        // list to start afresh.
        for (String[] event : context.takeStatusEvents()) {
            events.add(event[0] + ":" + event[1]);
        }
        return events;
    }

    /** Lets background work run until an event with this code arrives, for 5 s at most. */
    protected List<String> awaitEvent(String code) throws InterruptedException {
        // Polls every 10 ms; after 5 s it returns anyway, so callers must still assert on what
        // arrived.
        long end = System.currentTimeMillis() + 5000;
        while (events().stream().noneMatch(e -> e.startsWith(code + ":")) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return events;
    }

    /** Starts each AsyncTask 10 s late, as a slow name server would, or once the latch is counted down. */
    protected CountDownLatch startAsyncTasksLate() {
        CountDownLatch released = new CountDownLatch(1);
        // Each task gets its own thread, which waits on the latch but runs the task after 10 s
        // even if never released.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                released.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            task.run();
        }).start());
        return released;
    }
}
