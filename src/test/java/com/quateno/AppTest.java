/*
 * Robolectric tests of application start-up. restart clears the SDK started flags and runs the
 * application's onCreate again, so each test sees which SDKs and services start under the privacy
 * and decoration preferences it stored. Other tests follow background state through the main
 * screen's stop and resume, and the default SmartRefreshLayout header and footer.
 */
package com.quateno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;
import com.common.android.library_common.util_common.*;
import com.common.android.library_common.util_common.eventtype.*;
import com.quateno.application.*;
import com.quateno.service.*;
import com.scwang.smart.refresh.footer.*;
import com.scwang.smart.refresh.header.*;
import com.scwang.smart.refresh.layout.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import sdk.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends TestSupport {
    private Application restart() {
        // The flags are cleared first, so a true started flag can only come from this onCreate run
        // on the same application instance.
        Analytics.started = AdReporter.started = CrashReport.started = false;
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    @Test
    public void freshInstallStartsOnlyConsentFreeSdks() {
        // With nothing stored, analytics and the ad reporter start without consent on the
        // "official" channel. Crash reporting and the decoration service wait for agreement.
        Application app = restart();
        assertTrue(Analytics.started && AdReporter.started);
        assertFalse(Analytics.consent || AdReporter.consent || AppUtils.privacyAgreed);
        assertEquals("official", AdReporter.channel);
        assertFalse(CrashReport.started);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void agreedStartsCrashReportAndDecorateService() {
        // Agreement plus a decoration marked as set up is what makes onCreate start crash
        // reporting and DecorateService.
        prefs("sugarBean").edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        prefs("app_preferences").edit().putBoolean("decorate_already_set_info", true).commit();
        Application app = restart();
        assertTrue(CrashReport.started && Analytics.consent && AppUtils.privacyAgreed);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DecorateService.class.getName(), service.getComponent().getClassName());

        // With both switches off, a set-up decoration no longer starts the service.
        // getNextStartedService removes what it returns, so null here means the second run started
        // nothing.
        prefs("app_preferences").edit().putBoolean("decorate_wechat_switch_info", false).putBoolean("decorate_qq_switch_info", false).commit();
        restart();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backgroundAndForegroundFollowTheScreen() {
        Recorder recorder = new Recorder();
        ActivityController<?> main = Robolectric.buildActivity(com.quateno.activity.AC_Main_New.class).setup();
        main.pause().stop();
        assertTrue(BtApplication.getInstance().isInBackground());
        // This is the same prefs file and key that LdxWallpaperService.setAppInBackground writes.
        assertTrue(prefs("ldx_wallpaper").getBoolean("app_in_background", false));
        main.restart().start().resume();
        assertFalse(BtApplication.getInstance().isInBackground());
        assertFalse(prefs("ldx_wallpaper").getBoolean("app_in_background", true));
        // The window-touch events must come in exactly this order across setup, stop and the
        // return to the foreground.
        assertEquals(Arrays.asList(ET_WindowTouch.TASK_TOUCH_WINDOW, ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW, ET_WindowTouch.TASK_TOUCH_WINDOW), recorder.events);
    }

    @Test
    public void refreshLayoutsGetTheDefaultHeaderAndFooter() {
        // The layout is built in code with no header or footer set, so the assertions see only the
        // defaults installed for every SmartRefreshLayout.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(layout);
        assertTrue(layout.getRefreshHeader() instanceof MaterialHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }
}
