/*
 * Base for the Robolectric tests. Before each test it starts a BackendServer and stores its
 * address in the backend.url system property, and after each test it stops that server. Static
 * helpers agree to the privacy terms and rerun application start-up, launch screens, read views,
 * and run the main looper. Tests call agreeAndRestart before opening any screen that must see the
 * agreed flag, because the flag is written first and start-up then runs again.
 */
package com.quateno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.activity.AC_Main_New;
import com.quateno.activity.home.VipFragment;

import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs each test against its own stubs/ backend and helps drive the app. */
public abstract class TestSupport {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        // The URL uses getPort() rather than the 0 passed to the constructor, so it names the port
        // the server reports.
        System.setProperty("backend.url", "http://localhost:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Registers itself on the default EventBus when built. It keeps a mixed list in arrival order,
     * so tests check entries by type or by value.
     */
    public static class Recorder {
        public final List<Object> events = new ArrayList<>();

        public Recorder() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(ET_WindowTouch event) {
            // Stores only the boxed int taskId, not the event, so entries compare with task id
            // constants.
            events.add(event.taskId);
        }

        @Subscribe
        public void on(RefreshUserInfoEvent event) {
            events.add(event);
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes the flag synchronously, so it is saved before onCreate runs again on the
     * same application object and reads it.
     */
    static void agreeAndRestart() {
        prefs("sugarBean").edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        RuntimeEnvironment.getApplication().onCreate();
    }

    static AC_Main_New launchMain() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when the test reads them.
        return Robolectric.buildActivity(AC_Main_New.class).setup().get();
    }

    static FragmentActivity openVip(int from) {
        Intent intent = AC_ContainFGBase.createIntent(app(), VipFragment.class.getName(), "");
        // Copies the arguments that newInstance(from) puts on a new fragment, so the container
        // receives the same from value.
        intent.putExtra(AC_ContainFGBase.ARGS, VipFragment.newInstance(from).getArguments());
        return Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String started(Activity screen) {
        // Removes the next started intent from the shadow, so each call uses up one. If nothing
        // was started, getNextStartedActivity returns null and this throws NullPointerException.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    static void idleFor(int seconds) {
        // Moves the main looper's clock forward by the given number of seconds and runs every task
        // that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each pass first runs pending main-looper tasks, so
     * results posted from background threads are delivered, and then checks the condition. Once
     * the deadline passes with the condition still false, it throws AssertionError.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // The short sleep lets background threads progress between passes instead of spinning.
            Thread.sleep(10);
        }
    }
}
