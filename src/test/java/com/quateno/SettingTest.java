/*
 * Robolectric tests of the about-us screen, reached through the main screen's menu row. They check
 * its title and version, the agreement rows that open web pages, a manual update check by
 * UpgradeManager that toasts or offers a download, and the automatic check that stays quiet.
 */
package com.quateno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.common.android.library_common.util_ui.*;
import com.quateno.activity.*;
import com.quateno.activity.my.*;
import com.quateno.project.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import sdk.*;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends TestSupport {
    private static AC_ContainFGBase aboutUs() {
        // Analytics events are cleared after start-up, so the counts below include only this
        // screen's taps. The container is built from the intent the menu row started.
        agreeAndRestart();
        Analytics.events.clear();
        AC_Main_New main = launchMain();
        main.findViewById(R.id.hmv_about_us).performClick();
        return Robolectric.buildActivity(AC_ContainFGBase.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTitleAndVersion() {
        AC_ContainFGBase screen = aboutUs();
        assertEquals("关于我们", text(screen, R.id.tv_title));
        assertEquals("当前版本 V1.0.0", text(screen, R.id.tv_version));
    }

    @Test
    public void rowsOpenTheirPages() {
        AC_ContainFGBase screen = aboutUs();
        // The rows, titles and page names are paired by index. Each page's URL must end in
        // "/jpsjbza/" followed by its name and ".html".
        int[] rows = {R.id.ll_user_protocl, R.id.ll_private, R.id.ll_copyright, R.id.ll_pay};
        String[] titles = {"用户协议", "隐私政策", "版权声明", "付费服务协议"};
        String[] pages = {"user", "privacy", "copyright", "privacy_zzfwgm"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            idleFor(0);
            HtmlWebActivity web = Robolectric.buildActivity(HtmlWebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], text(web, R.id.tv_title));
            assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/jpsjbza/" + pages[i] + ".html"));
        }
        // Four rows are tapped but only three analytics events are logged, and only one of them is
        // about_us_button_privacy.
        assertEquals(1, Collections.frequency(Analytics.events, "about_us_button_privacy"));
        assertEquals(3, Analytics.events.size());
    }

    @Test
    public void updateRowSaysLatestOrOffersNewerVersion() throws Exception {
        AC_ContainFGBase screen = aboutUs();
        screen.findViewById(R.id.ll_update).performClick();
        waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
        // Raising the server's versionCode to 101 makes it newer than the installed one, so the
        // second manual check shows the dialog instead of the toast.
        server.data.getAsJsonObject("latestVersion").addProperty("versionCode", 101);
        idleFor(1);
        screen.findViewById(R.id.ll_update).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        waitUntil(() -> {
            // findViewsWithText appends to the list, so the wait ends once the dialog shows the
            // confirm label.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "立即更新", View.FIND_VIEWS_WITH_TEXT);
            return !confirm.isEmpty();
        });
        // Confirming fires ACTION_VIEW with the reply's url as the data.
        confirm.get(0).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.vendor.example/download/wallpaper-1.0.0.apk", download.getDataString());
        assertTrue(Analytics.events.contains("about_us_button_update"));
    }

    @Test
    public void automaticCheckStaysSilent() throws Exception {
        // After launch, the automatic check's request reaches the server. The pause and idle let
        // its reply be handled, and with auto true no "latest" toast may show.
        agreeAndRestart();
        launchMain();
        idleFor(1);
        waitUntil(() -> server.requests.contains("GET /app/version"));
        Thread.sleep(300);
        idleFor(0);
        assertFalse(ShadowToast.showedToast("已是最新版本"));
    }
}
