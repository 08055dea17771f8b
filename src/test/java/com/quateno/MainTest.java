/*
 * Robolectric tests of the main screen, run against the test server and recorded SDK calls. They
 * cover the pages and tab indicator, fetching and storing server configs, the privacy dialog, the
 * drawer menu and its screens, and cache cleaning. They also cover the exit dialog, token expiry,
 * server failure, permission and tab statistics, and the timed interstitial ad. The private
 * helpers dig out the indicator's title row, step the drawer's animation, press Back and search
 * the statistics the server received.
 */
package com.quateno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.os.*;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import androidx.core.view.*;
import androidx.drawerlayout.widget.*;
import androidx.fragment.app.*;
import androidx.viewpager.widget.*;
import com.common.android.library_common.fragment.utils.*;
import com.common.android.library_common.http.bean.*;
import com.common.android.library_common.util_common.eventtype.*;
import com.common.android.library_common.util_ui.*;
import com.google.android.material.navigation.*;
import com.qb.adsdk.*;
import com.quateno.activity.*;
import com.quateno.activity.home.*;
import com.quateno.activity.my.*;
import com.quateno.activity.wallpager.*;
import com.quateno.customview.*;
import com.quateno.customview.indicator.*;
import com.quateno.project.R;
import com.quateno.utils.*;
import java.io.*;
import java.nio.file.*;
import java.time.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import sdk.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends TestSupport {
    /**
     * This writes one zero-filled file of the given size. Two calls of 2048 bytes give 4096 bytes
     * in all, which the clean-cache row shows as "4.0".
     */
    private static void fill(File dir, int bytes) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "f.bin").toPath(), new byte[bytes]);
    }

    /**
     * The indicator's first child, then that child's first child, is the row of tab title views.
     * Its parent's second child is the line indicator.
     */
    private static ViewGroup titles(AC_Main_New main) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Forty steps of 20 ms advance the main looper by 800 ms. computeScroll is called each step so
     * the drawer's scroller moves; without it, isDrawerOpen would not change.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static Dialog back(AC_Main_New main) {
        // Only an ACTION_DOWN Back is sent, straight to onKeyDown. The dialog that returns is
        // whatever opened last, which here is the exit dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    private boolean statistic(String text) {
        // A substring match over every statistics body the server recorded, so a key or a JSON
        // fragment both work.
        return server.statistics.stream().anyMatch(s -> s.contains(text));
    }

    @Test
    public void opensWithPagesIndicatorAndCacheSize() throws Exception {
        agreeAndRestart();
        AC_Main_New main = launchMain();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        // Page 0 is built with isHot true and page 1 with false.
        assertTrue(pages.getItem(0).getArguments().getBoolean("isHot"));
        assertFalse(pages.getItem(1).getArguments().getBoolean("isHot"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ll_home_data) instanceof FG_Home_Data);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertNotEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(((ViewGroup) titles(main).getParent()).getChildAt(1) instanceof HXLinePagerIndicator);
        ScaleTransitionPagerTitleView first = (ScaleTransitionPagerTitleView) titles(main).getChildAt(0);
        // The selected first title uses color_01 in bold, and the unselected second one uses
        // color_03.
        assertEquals(main.getColor(R.color.color_01), first.getCurrentTextColor());
        assertSame(Typeface.DEFAULT_BOLD, first.getTypeface());
        assertEquals(main.getColor(R.color.color_03), ((TextView) titles(main).getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void firstLaunchStoresServerConfigsAndNextLaunchFetchesNone() throws Exception {
        launchMain();
        // The first launch has no agreement. It must store both the common config group and the ad
        // config with its n of "30".
        waitUntil(() -> !ConfigUtils.getValue("common", "showPrivacy").isEmpty()
                && prefs(Constants.SP_NAME_AD_CONFIG).getString(Constants.SP_KEY_AD_CONFIG, "").contains("\"n\":\"30\""));
        assertEquals("https://www.agreement-host.example/protocol/jpsjbza/user.html", ConfigUtils.getValue("doc", "userProtocalValue"));
        assertEquals("", ConfigUtils.getValue("doc", "missing"));
        // The records are cleared so the second launch is judged on its own requests.
        server.requests.clear();
        server.statistics.clear();
        launchMain();
        // The pause gives the second launch's background requests time to go out. Waiting for the
        // privacy popup statistic shows the launch got as far as the dialog, and no config request
        // then means the stored configs were used.
        Thread.sleep(300);
        waitUntil(() -> statistic("private_policy_popup"));
        assertFalse(server.requests.toString().contains("config"));
    }

    @Test
    public void privacyDialogLinksDisagreeAndAgree() throws Exception {
        // The first launch only stores the doc links. The second one shows the dialog with them.
        launchMain();
        waitUntil(() -> !ConfigUtils.getValue("doc", "privacyProtocalValue").isEmpty());
        AC_Main_New main = launchMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_private_content);
        assertTrue(content.getText().toString().startsWith("《用户协议》"));
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.agreement-host.example/protocol/jpsjbza/privacy.html", page.getStringExtra("url"));
        // Disagreeing leaves the dialog showing and toasts a message containing the app name.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.app_name)) && dialog.isShowing());
        // Agreeing closes the dialog, stores AGREE_PRIVATE_FLAG and asks for storage permission.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs("sugarBean").getBoolean("AGREE_PRIVATE_FLAG", false));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        waitUntil(() -> statistic("\"value\":\"0\"") && statistic("\"value\":\"1\"") && statistic("private_policy_argee_click"));
    }

    @Test
    public void showPrivacyZeroSkipsDialogAndGuideShowsUntilQuit() {
        // The group value is itself a JSON string, and ConfigUtils.getValue parses it a second
        // time: "common" yields {"showPrivacy":"0"} and then "0".
        prefs("APP_CONFIG_INFO").edit().putString("SP_APP_CONFIG_KEY", "{\"common\":\"{\\\"showPrivacy\\\":\\\"0\\\"}\"}").commit();
        AC_Main_New main = launchMain();
        // showPrivacy "0" records agreement without showing the privacy dialog, and the
        // transparent guide is shown until SP_KEY_HAS_QUIT is set.
        assertTrue(prefs("sugarBean").getBoolean("AGREE_PRIVATE_FLAG", false));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_private_content) != null));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FG_Guide_Transparent_Dialog"));
        prefs("sugarBean").edit().putBoolean(Constants.SP_KEY_HAS_QUIT, true).commit();
        assertNull(launchMain().getSupportFragmentManager().findFragmentByTag("FG_Guide_Transparent_Dialog"));
    }

    @Test
    public void menuOpensDrawerAndScreens() {
        agreeAndRestart();
        AC_Main_New main = launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // iv_more opens the drawer at the END edge, and tapping the header icon closes it again.
        main.findViewById(R.id.iv_more).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_icon).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        // The rows are paired by index with the fragment each one should open inside
        // AC_ContainFGBase. idleFor(0) runs posted work before the started intent is read.
        int[] rows = {R.id.hmv_collect, R.id.hmv_download, R.id.hmv_about_us, R.id.hmv_feedback};
        Class<?>[] screens = {FG_CollectWallpager_List.class, FG_DownloadWallpager_List.class, FG_Setting.class, FG_Feedback.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            idleFor(0);
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getStringExtra(AC_ContainFGBase.FRAGMENT_NAME));
        }
        // The last intent, for feedback, is started for real to check that the container hosts the
        // named fragment.
        AC_ContainFGBase container = Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup().get();
        assertTrue(container.getSupportFragmentManager().getFragments().get(0) instanceof FG_Feedback);
    }

    @Test
    public void cleanCacheSaysNoCacheOrEmptiesFolders() throws Exception {
        agreeAndRestart();
        launchMain().findViewById(R.id.hmv_clean_cache).performClick();
        // With both folders empty, a tap only toasts that there is no cache.
        assertEquals(app().getString(R.string.my_account_no_cache), ShadowToast.getTextOfLatestToast());
        fill(app().getCacheDir(), 2048);
        File downloads = app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        fill(downloads, 2048);
        AC_Main_New main = launchMain();
        HorizonMenuView clean = main.findViewById(R.id.hmv_clean_cache);
        assertEquals("4.0", clean.getContent().getText().toString());
        clean.performClick();
        waitUntil(() -> clean.getContent().getText().length() == 0);
        assertEquals(app().getString(R.string.my_account_clear_local_cache_finished), ShadowToast.getTextOfLatestToast());
        // After cleaning, the cache and download folders hold no files.
        assertEquals(0, app().getCacheDir().list().length + downloads.list().length);
        fill(downloads, 2048);
        ActivityController<AC_Main_New> left = Robolectric.buildActivity(AC_Main_New.class).setup();
        Toast finished = ShadowToast.getLatestToast();
        synchronized (Looper.getMainLooper().getQueue()) { // the cleaner's reply waits until the screen is gone
            left.get().findViewById(R.id.hmv_clean_cache).performClick();
            left.pause().stop().destroy();
        }
        // This passes only if a new toast appears after the screen was destroyed, so the late
        // reply must still be handled.
        waitUntil(() -> ShadowToast.getLatestToast() != finished);
    }

    @Test
    public void backKeyShowsExitDialogWithAdUnlessMemberAndQuits() {
        agreeAndRestart();
        // A stored member makes UserManager.isAdEnabled false, so the exit dialog's ad slot stays
        // empty.
        prefs("sp_utils").edit().putString("user_info", "{\"isVip\":true}").commit();
        AC_Main_New main = launchMain();
        Dialog dialog = back(main);
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.rl_ad)).getChildCount());
        // tv_sure only dismisses the dialog and keeps the screen open.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        // Cleared prefs make getUserInfo return null, so ads are enabled: one ad view appears and
        // the title is hidden.
        prefs("sp_utils").edit().clear().commit();
        dialog = back(main);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.rl_ad)).getChildCount());
        // tv_cancel quits: it stores SP_KEY_HAS_QUIT, finishes the screen and logs quit_app_2.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(prefs("sugarBean").getBoolean(Constants.SP_KEY_HAS_QUIT, false) && main.isFinishing());
        assertTrue(Analytics.events.contains("quit_app_2"));
    }

    @Test
    public void tokenEventsRefreshTokenWarnAndRelaunch() throws Exception {
        agreeAndRestart();
        AC_Main_New main = launchMain();
        Activity vip = openVip(1);
        waitUntil(() -> vip.findViewById(R.id.choosePayOpenTv).getVisibility() == View.VISIBLE);
        ((CheckBox) vip.findViewById(R.id.choosePayCb)).setChecked(true);
        // Paying with the agreement box checked leads to a token refresh, not an order. The stored
        // token must map on the server to the stored passport id.
        vip.findViewById(R.id.choosePayOpenTv).performClick();
        waitUntil(() -> prefs("USER_INFO").contains("S_USER_TOKEN"));
        assertTrue(server.requests.contains("POST /user/refreshToken") && server.orders.isEmpty());
        assertEquals(prefs("USER_INFO").getString("S_USER_PASSPORTID", ""), server.tokens.get(prefs("USER_INFO").getString("S_USER_TOKEN", "")));
        // TOKEN_LESS relaunches the main screen with is_back_to_home and needLogin, and removes
        // the stored token.
        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_LESS));
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_Main_New.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("is_back_to_home", false) && relaunch.getBooleanExtra("needLogin", false));
        assertFalse(prefs("USER_INFO").contains("S_USER_TOKEN"));
    }

    @Test
    public void serverDownShowsServerErrorToast() throws Exception {
        // With the server stopped before launch, the request fails with a refused connection, and
        // that message is appended to server_error in the toast.
        server.stop();
        agreeAndRestart();
        launchMain();
        waitUntil(() -> ShadowToast.showedToast(app().getString(R.string.server_error) + "request failed: Connection refused"));
    }

    @Test
    public void permissionResultsAndTabTapsAreRecorded() throws Exception {
        agreeAndRestart();
        AC_Main_New main = launchMain();
        // Request code 1024 with a denied storage permission logs the prohibit event.
        main.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Analytics.events.contains("storagepermissions_button_prohibit"));
        // Tapping the second title switches the pager and recolors that title as selected.
        titles(main).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(main.getColor(R.color.color_01), ((TextView) titles(main).getChildAt(1)).getCurrentTextColor());
        waitUntil(() -> statistic("video_category_tab_click"));
    }

    @Test
    public void noStoredDelayShowsNoInterstitial() {
        agreeAndRestart();
        k_2.D().requests.clear();
        launchMain();
        assertTrue(k_2.D().requests.isEmpty());
    }

    @Test
    public void interstitialFollowsConfiguredDelayAndStopsInBackground() {
        // The f2 n of "5" sets a five-second delay: nothing is requested after 4 s, and the
        // interstitial is requested at 5 s.
        prefs(Constants.SP_NAME_AD_CONFIG).edit().putString(Constants.SP_KEY_AD_CONFIG, "{\"params\":{\"f2\":{\"n\":\"5\"}}}").commit();
        agreeAndRestart();
        ActivityController<AC_Main_New> main = Robolectric.buildActivity(AC_Main_New.class).setup();
        k_2.D().requests.clear();
        idleFor(4);
        assertFalse(k_2.D().requests.contains(Constants.AD_ID_INTERSTITIAL));
        idleFor(1);
        assertTrue(k_2.D().requests.contains(Constants.AD_ID_INTERSTITIAL));
        k_2.D().requests.clear();
        // Backgrounding after a touch-window event, coming back under another activity, destroying
        // the screen and then removing the touch window must leave 6 s of idling with no further
        // ad requests.
        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
        main.pause().stop();
        idleFor(6);
        main.restart().start().resume();
        Robolectric.buildActivity(Activity.class).setup();
        main.pause().stop().destroy();
        EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
        idleFor(6);
        assertTrue(k_2.D().requests.isEmpty());
    }
}
