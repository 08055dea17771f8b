/*
 * Runs the app's main screen. onCreate shows either a cached start view or the inflated layout,
 * binds views and fetches server ad and app configs only when shared preferences hold none. It
 * then builds an end-side drawer menu and a two-page fragment pager, and posts an event that
 * chooses between the privacy dialog and the guide dialog. A Handler created on the main thread is
 * the hub for background results and timers: cache-size and cache-cleared messages update the
 * drawer's cache entry, and a delayed message requests an interstitial ad. EventBus subscribers
 * handle token and network errors, the privacy/guide decision, and window-touch events that
 * restart or cancel the ad countdown, using a delay parsed once from the cached ad config. The
 * back key never falls through to the default handling; it opens an exit dialog that can embed a
 * native ad, and only that dialog's cancel button quits the app.
 */
package com.quateno.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import adcallback.NativeAdCallback;

import com.common.android.library_common.application.CommonApplication;
import com.common.android.library_common.fragment.utils.Constants;
import com.common.android.library_common.fragment.utils.FileUtils;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.logutil.Logger;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.AppInfoUtils;
import com.common.android.library_common.util_common.DensityUtils;
import com.common.android.library_common.util_common.DialogConfig;
import com.common.android.library_common.util_common.DialogManager;
import com.common.android.library_common.util_common.LogUtils;
import com.common.android.library_common.util_common.NetworkUtils;
import com.common.android.library_common.util_common.SharedPrefsUtil;
import com.common.android.library_common.util_common.ToastUtils;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.CustomDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.quateno.activity.guide.FG_Guide_Transparent_Dialog;
import com.quateno.activity.home.FG_Home_Data;
import com.quateno.activity.my.FG_Feedback;
import com.quateno.activity.my.FG_Setting;
import com.quateno.activity.wallpager.FG_CollectWallpager_List;
import com.quateno.activity.wallpager.FG_DownloadWallpager_List;
import com.quateno.activity.wallpager.FG_WallpagerHomePage;
import com.quateno.api.home.HomeApi;
import com.quateno.api.system.SystemApi;
import com.quateno.application.BtApplication;
import com.quateno.bean.ET_AC_Main_SpecialLogic;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.quateno.bean.my.BN_Person;
import com.quateno.customview.HorizonMenuView;
import com.quateno.customview.ScaleTransitionPagerTitleView;
import com.quateno.customview.indicator.HXLinePagerIndicator;
import com.quateno.h5.utils.H5_PageForward;
import com.quateno.project.R;
import com.quateno.ttldx.UserManager;
import com.quateno.upgrade.UpgradeManager;
import com.quateno.utils.ConfigUtils;
import com.quateno.utils.StatisticsUtils;
import com.qb.adsdk.k_2;

import init.ActivityInitializer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import navigator.NavigatorAdapter;
import navigator.PagerIndicator;
import navigator.PagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.ScreenUtil;

/**
 * 壁纸首页
 */
public class AC_Main_New extends AC_Main_Base {

    protected static final String TAG = "AC_Main";

    public static final String EMPTY_STRING = "";
    /**
     * Set to true on the intent that restarts this activity when a TASKID_TOKEN_LESS token event
     * arrives.
     */
    public static final String EXTRA_IS_BACK_TO_HOME = "is_back_to_home";
    /**
     * Read as a boolean, default false, by parseIntentExtras on both first launch and onNewIntent.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "FROM_NOTIFICATION";
    /**
     * Shares the handler with the literal codes 11 and 22, so it must stay distinct from them;
     * removeMessages(MSG_SHOW_AD) cancels only the pending ad request and leaves cache messages
     * queued.
     */
    protected static final int MSG_SHOW_AD = 102;

    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.hmv_about_us)
    HorizonMenuView mHmvAboutUs;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_indicator)
    RelativeLayout mRlIndicator;
    @BindView(R.id.hmv_download)
    HorizonMenuView hmv_download;
    @BindView(R.id.hmv_collect)
    HorizonMenuView hmv_collect;
    @BindView(R.id.hmv_clean_cache)
    HorizonMenuView hmv_clean_cache;
    @BindView(R.id.hmv_feedback)
    HorizonMenuView hmv_feedback;

    Unbinder unbinder;

    protected boolean enabled;
    /**
     * Its length, two, is the page count for both the pager adapter and the navigator, so it must
     * match the number of fragments built in setupViewPager or getItem would index past the list.
     */
    private static final String[] tabTitles = new String[]{"", ""};

    /**
     * Shared by the exit dialog and the privacy dialog; it holds whichever was created last, and
     * the button listeners read the field when they are clicked, not when they are set.
     */
    CustomDialog dialog;
    /**
     * Keeps the first item delivered to the exit-dialog ad callback after onAdLoaded renders it
     * into rl_ad.
     */
    private k_2.v_2 nativeAd;
    /**
     * Interstitial delay in seconds, parsed from the cached ad config's params.f2.n on the first
     * window-touch event that can read it, then reused for every later countdown.
     */
    private int delaySeconds;

    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper, and messages sent from clearCache's worker thread are handled where views
     * may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                // Sent by clearCache's worker thread after both directories are deleted; clearing
                // the entry's text also makes the next click on the entry show the no-cache toast
                // instead of clearing again.
                case 11://缓存清除成功
                    if (hmv_clean_cache != null) hmv_clean_cache.setContent("");
                    ToastUtils.showToastRes(AC_Main_New.this, R.string.my_account_clear_local_cache_finished);
                    break;
                case 22://计算文件夹大小
                    if (hmv_clean_cache == null) {
                        return;
                    }

                    // msg.obj is the boxed long of kilobytes from calculateCacheSize; below 1024
                    // KB the value is shown as kilobytes, otherwise as megabytes, each rounded
                    // half-up to one decimal and written without a unit.
                    long fileSize = (Long) msg.obj;
                    if ((int) fileSize < 1024) {
                        BigDecimal bigDecimal = new BigDecimal(fileSize);
                        BigDecimal decimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        double kilobytes = decimal.doubleValue();
                        // Zero kilobytes prints as "0.0", and that case leaves the entry's text
                        // empty, the state the clean-cache click treats as having no cache; e.g.
                        // 512 shows 512.0.
                        if (String.valueOf(kilobytes).equals("0.0")) {
                            hmv_clean_cache.setContent("");
                        } else {
                            hmv_clean_cache.setContent(kilobytes + "");
                        }
                    } else {
                        // Example: 1464 KB gives 1464 / 1024.0 = 1.4296875, rounded half-up at
                        // scale 1 to 1.4.
                        double fileSizeMb = fileSize / 1024.0;
                        BigDecimal bigDecimal = new BigDecimal(fileSizeMb);
                        BigDecimal decimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        double megabytes = decimal.doubleValue();
                        hmv_clean_cache.setContent(megabytes + "");
                    }

                    break;
                case MSG_SHOW_AD:
                    // Requests the ad with the interstitial ad id; only callback c does anything,
                    // so every other outcome leaves the countdown stopped until the next
                    // window-touch event.
                    k_2.D().a0(AC_Main_New.this, Constants.AD_ID_INTERSTITIAL, true, new k_2.r_2() {
                        @Override
                        public void onAdLoad(String msg) {

                        }

                        @Override
                        public void onError(String msg, int code, String adId) {

                        }

                        @Override
                        public void a(String data) {

                        }

                        @Override
                        public void b(String data) {

                        }

                        @Override
                        public void c(String data) {//广告关闭

                            // Posting a touch event makes onEventMainThread(ET_WindowTouch)
                            // schedule MSG_SHOW_AD again, so each time this callback fires a new
                            // countdown of delaySeconds starts.
                            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                        }

                        @Override
                        public void d(String data) {

                        }

                        @Override
                        public void e(String data) {

                        }

                        @Override
                        public void g(String data) {

                        }

                    });
                    break;
            }
        }
    };

    /**
     * Requests WRITE_EXTERNAL_STORAGE only if it is not yet granted; returns true when nothing was
     * missing and false when a request dialog was started, with the outcome arriving later in
     * onRequestPermissionsResult.
     */
    private boolean requestStoragePermission(boolean isRequest) {
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQUEST_CODE_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Passed with the storage request; onRequestPermissionsResult matches results by permission
     * name and does not compare this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1024;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only logs the request code, result code and intent; no result is acted on here.
        LogUtils.log(getClass().getSimpleName() + " requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate and before any content view is set.
        ActivityInitializer.init(this);

        // 绘制启动缓存图UI
        View mainCacheView = BtApplication.getInstance().getMainCacheView();
        // A start view prepared by the application is reused when present; since ButterKnife.bind
        // runs later against whichever view is set, the cached view must carry every id bound by
        // @BindView.
        if (null != mainCacheView) {
            setContentView(mainCacheView);
        } else {
            // 绘制主UI
            setContentView(R.layout.ac_main_new);
        }
        // Keeps the screen on for as long as this window is visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        DialogConfig config = new DialogConfig.Builder(this)
                .setBackgroundColor(android.R.color.white)
                .setTitleColor(R.color.color_01)
                .setAlertIcon(android.R.drawable.ic_dialog_alert)
                .setInfoIcon(android.R.drawable.ic_dialog_info)
                .setContentColor(R.color.color_02)
                .setButtonColor(R.color.color_01)
                .build();
        // Installs the shared dialog styling before any dialog in this activity is created through
        // DialogManager.
        DialogManager.getInstance(this).setConfig(config);
        // Portrait is forced on every API level except exactly 26 (Android 8.0), where the
        // manifest or system orientation is left untouched.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {// Android 8.0 以外固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must follow setContentView, because the bound fields are looked up in the current
        // content view.
        unbinder = ButterKnife.bind(this);

        //获取服务端配置
        fetchAppConfigs();
        // Parses the launching intent; onNewIntent repeats this for intents delivered to the
        // existing instance.
        parseIntentExtras(getIntent());

        //检查当前版本是否需要升级
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 100 ms after onCreate posts it, so the upgrade check starts after the first
                // layout pass.
                UpgradeManager.getInstance(AC_Main_New.this).checkUpgrade(true);
            }
        }, 100);

        // Puts the home data fragment into ll_home_data; commitAllowingStateLoss does not throw if
        // state has already been saved.
        FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        // 使用的是replace方法
        beginTransaction.replace(R.id.ll_home_data, new FG_Home_Data());
        // 事务提交
        beginTransaction.commitAllowingStateLoss();

        //// 侧边栏
        adjustNavViewWidth();
        // Drawer width, header, pager and cache size are set up before the privacy/guide event is
        // posted, so the views exist when the subscriber runs.
        setupNavHeader(mNavView);

        //// 分类tab
        setupViewPager();

        // Walks the download and cache directories on the calling thread and reports the total
        // through message 22.
        calculateCacheSize();//计算cache大小

        //弹出隐私协议弹窗、新手引导弹窗
        EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_CHECK_PRIVATE_DIALOG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a scheduled MSG_SHOW_AD, so no ad request or cache
        // update reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_TokenLogic event) {
        // On an invalid token the USER_INFO preferences are cleared first, and the refresh
        // callback writes the new uid and token into that same preferences file.
        if (event.taskId == ET_TokenLogic.TASKID_TOKEN_INVALIDE) {//请求token
            SharedPrefsUtil sp = new SharedPrefsUtil(this, "USER_INFO");
            sp.clear();
            HomeApi.refreshToken(this, new HttpCallback<BN_Person>(this) {
                @Override
                protected void onSuccess(BN_Person person) {

                    sp.put("S_USER_PASSPORTID", person.getUid());
                    sp.put("S_USER_TOKEN", person.getToken());
                }

                @Override
                protected void onFailure(BN_Exception e) {
                    ToastUtils.showToast(CommonApplication.getContext(), e.getErrorDesc());
                }
            }, false, requestTag);
        } else if (event.taskId == ET_TokenLogic.TASKID_NETWORK_INVALIDE) {//网络异常
            // 网络可用时附带错误描述
            if (NetworkUtils.isNetworkAvailable(this)) {
                // With a network available the server error text is followed by the event's error
                // description; offline only the generic server error is shown.
                ToastUtils.showToast(CommonApplication.getContext(), CommonApplication.getContext().getResources().getString(R.string.server_error) + event.getErrorDesc());
            } else {
                ToastUtils.showToast(CommonApplication.getContext(), CommonApplication.getContext().getResources().getString(R.string.server_error));
            }
        } else if (event.taskId == ET_TokenLogic.TASKID_TOKEN_LESS) {
            // isLogin must be read before sp.clear() wipes it; a user who was not logged in marks
            // the application's login-create flag false.
            SharedPrefsUtil sp = new SharedPrefsUtil(this, "USER_INFO");
            boolean isLogin = sp.getBoolean("isLogin", false);
            if (!isLogin) {
                BtApplication.getInstance().setLoginCreate(false);
            }
            // 清除登录信息
            sp.clear();

            // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers
            // the intent to it through onNewIntent instead of creating a second one.
            Intent intent = new Intent(this, AC_Main_New.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_IS_BACK_TO_HOME, true);
            intent.putExtra("needLogin", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed on ACTION_DOWN and never reaches the default handling, so this
        // activity is not finished by back; exiting goes through the exit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            handleExitRequest();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so parseIntentExtras reads the extras
        // just delivered rather than those from the first launch.
        setIntent(intent);
        parseIntentExtras(getIntent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays; each storage or contacts entry logs an
        // allow or prohibit statistics event, and other permissions are ignored.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    StatisticsUtils.onEvent(this, "storagepermissions_button_allow");
                } else {
                    StatisticsUtils.onEvent(this, "storagepermissions_button_prohibit");
                }

            }
            if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    StatisticsUtils.onEvent(this, "contactpermissions_button_allow");
                } else {
                    StatisticsUtils.onEvent(this, "contactpermissions_button_prohibit");
                }
            }
        }
    }

    @OnClick({R.id.iv_more, R.id.hmv_collect, R.id.hmv_download, R.id.hmv_about_us, R.id.hmv_clean_cache, R.id.hmv_feedback})
    public void onViewClicked(View view) {
        // Every menu item except the clean-cache entry opens an AC_ContainFGBase host for a
        // fragment class and then closes the end-side drawer; clean cache leaves the drawer open
        // so the cleared size is visible.
        switch (view.getId()) {
            case R.id.iv_more:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.hmv_collect://我的收藏
                this.startActivity(AC_ContainFGBase.createIntent(this, FG_CollectWallpager_List.class.getName(), ""));
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.hmv_download://我的下载
                this.startActivity(AC_ContainFGBase.createIntent(this, FG_DownloadWallpager_List.class.getName(), ""));
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.hmv_about_us://设置
                startActivity(AC_ContainFGBase.createIntent(this, FG_Setting.class.getName(), ""));
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.hmv_clean_cache:
                // An empty entry text, as left by message 11 or by a zero size in message 22,
                // means there is nothing to clear.
                if (hmv_clean_cache.getContent().getText().toString().equals("")) {
                    ToastUtils.showToastRes(CommonApplication.getContext(), R.string.my_account_no_cache);
                } else {
                    clearCache();
                }

                break;
            case R.id.hmv_feedback:
                startActivity(AC_ContainFGBase.createIntent(this, FG_Feedback.class.getName(), ""));
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    /**
     * 计算缓存
     */
    protected void calculateCacheSize() {

        // Any exception while measuring is printed and swallowed, and then no size message is
        // sent, so the entry keeps its layout text.
        try {
            // 计算缓存大小
            long fileSize = 0;
            File filesDir = CommonApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            fileSize += FileUtils.getFolderSize(filesDir);
            fileSize += FileUtils.getFolderSize(CommonApplication.getContext().getCacheDir());

            // Integer division truncates to whole kilobytes, e.g. 1,500,000 bytes becomes 1464 KB,
            // so sizes under 1024 bytes report 0.
            fileSize = fileSize / 1024;//KB

            Message msg = new Message();
            msg.what = 22;
            msg.obj = fileSize;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空缓存
     */
    private void clearCache() {

        // Deletion runs on a new thread, and only the handler message carries the result back to
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                File filesDir = CommonApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

                FileUtils.deleteFile(CommonApplication.getContext().getCacheDir());
                FileUtils.deleteFile(filesDir);

                // Message 11 is sent once both deletions return; no failure from
                // FileUtils.deleteFile is reported here.
                handler.sendEmptyMessage(11);
            }
        }).start();
    }

    /**
     * 弹出退出选择框或者广告
     */
    private void handleExitRequest() {

        // Any exception while building or showing the exit dialog is printed and swallowed, so a
        // back press then does nothing visible.
        try {
            showExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param intent onCreate、onNewIntent时调用，解析activity启动参数
     */
    private void parseIntentExtras(final Intent intent) {
        // A null intent is skipped; otherwise four extras are read with defaults false, false, 0
        // and false.
        if (intent != null) {
            boolean isBackToFind = intent.getBooleanExtra("is_back_to_find", false);
            boolean isFromNotification = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
            int linkTypeForHaoKanJingXuan = intent.getIntExtra("linkType", 0);
            boolean first = intent.getBooleanExtra("first", false);


        }
    }

    private void showExitDialog() {

        // Inflated without a parent; DialogManager gets the view as the dialog's content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_hint, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RelativeLayout rl_ad_root = view.findViewById(R.id.rl_ad_root);
        RelativeLayout rl_ad = view.findViewById(R.id.rl_ad);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        try {
            dialog = DialogManager.getInstance(this).createDialog(
                    null,
                    null,
                    null,
                    null,
                    null,
                    view,
                    null,
                    null);
            // Neither an outside touch nor back can close the dialog, so one of its two buttons
            // has to be used.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The confirm button only dismisses the dialog and keeps the app running.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // SP_KEY_HAS_QUIT stays true from then on, which stops the guide dialog from
                // showing in onEventMainThread(ET_AC_Main_SpecialLogic) on later launches.
                SharedPrefsUtil sp = new SharedPrefsUtil(CommonApplication.getContext(), "sugarBean");
                sp.put(Constants.SP_KEY_HAS_QUIT, true);
                //埋点
                StatisticsUtils.onEvent(CommonApplication.getContext(), "quit_app_2");

                // 关闭NotificationManager
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

                // Notifications are cancelled before the exit call so none stay in the shade after
                // the app closes.
                ActivityMgr.getInstance().exitApp(true);
            }
        });

        // The ad is requested after the dialog is shown, so the dialog appears first and the ad
        // fills in when its callback fires.
        loadExitAd(rl_ad, rl_ad_root, tvTitle);
    }

    private void loadExitAd(RelativeLayout rl_ad, RelativeLayout rl_ad_root, TextView tvTitle) {

        // 加载退出弹窗广告
        boolean isVip = new SharedPrefsUtil(CommonApplication.getContext(), "USER_INFO").getBoolean("isVip", false);
        // Ads are loaded only when UserManager allows them and the USER_INFO isVip flag is false;
        // otherwise the title stays visible and the ad area is left untouched.
        if (UserManager.getInstance().isAdEnabled() && !isVip) {
            tvTitle.setVisibility(View.GONE);
            // Screen width minus 50 dp of margin on each side, converted back to dp; e.g. 1080 px
            // at density 3 gives 1080 - 300 = 780 px, which is 260 dp.
            float adWidth = ScreenUtil.getScreenWidth(this) - 2 * DensityUtils.dp2px(this, 50.0F);
            adWidth = DensityUtils.px2dp(this, adWidth);
            try {
                // Any exception thrown while starting the request is printed and swallowed,
                // leaving the dialog without an ad.
                k_2.D().c0(this, Constants.AD_ID_EXIT_NATIVE, adWidth, 1, new NativeAdCallback() {
                    @Override
                    public void onAdLoaded(List<k_2.v_2> list) {

                        // Only the first item of the list is used and shown in rl_ad.
                        nativeAd = list.get(0);

                        nativeAd.a(rl_ad);
                    }

                    @Override
                    public void onAdClose(String msg) {
                        super.onAdClose(msg);

                        // When the ad reports closing, its whole container is hidden, not just the
                        // ad.
                        rl_ad_root.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐私协议弹窗
     */
    private void showPrivacyDialog() {
        // Server copy config overrides the built-in text; when it is empty, the app-name formatted
        // string resource is used instead.
        String strPrivacy = ConfigUtils.getValue("copy", "privacy");

        StatisticsUtils.onEvent(this, "privacy_policy_view");

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_private_hint, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_private_content = view.findViewById(R.id.tv_private_content);
        String privacyContent;
        if (TextUtils.isEmpty(strPrivacy)) {
            privacyContent = getResources().getString(R.string.private_hint_3, getResources().getString(com.qq.e.R.string.app_name));
        } else {
            privacyContent = strPrivacy;
        }


        int firstIndex = privacyContent.indexOf("");
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(privacyContent);
        // Two ranges are styled, [firstIndex, firstIndex+4) and [firstIndex+5, firstIndex+10),
        // with one character between them; the text must reach firstIndex+10 or setSpan throws
        // IndexOutOfBoundsException.
        spannableStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocl_color)), firstIndex, firstIndex + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocl_color)), firstIndex + 5, firstIndex + 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpans below;
        // without it the spans would only be coloured.
        tv_private_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The first span opens the user protocol page only when the doc config supplies a
        // non-empty value; its drawing matches the colour span and drops the underline.
        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                String userProtocolValue = ConfigUtils.getValue("doc", "userProtocalValue");
                String userProtocolName = ConfigUtils.getValue("doc", "userProtocalName");
                if (!TextUtils.isEmpty(userProtocolValue)) {
                    H5_PageForward.h5ForwardToH5Page(AC_Main_New.this, userProtocolValue, userProtocolName, 2023, true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.protocl_color));//设置颜色
                ds.setUnderlineText(false);//去除下划线
            }
        }, firstIndex, firstIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span does the same for the privacy protocol page, using the privacy value and
        // name from the doc config.
        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                String privacyProtocolValue = ConfigUtils.getValue("doc", "privacyProtocalValue");
                String privacyProtocolName = ConfigUtils.getValue("doc", "privacyProtocalName");
                if (!TextUtils.isEmpty(privacyProtocolValue)) {
                    H5_PageForward.h5ForwardToH5Page(AC_Main_New.this, privacyProtocolValue, privacyProtocolName, 2023, true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.protocl_color));//设置颜色
                ds.setUnderlineText(false);//去除下划线
            }
        }, firstIndex + 5, firstIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_private_content.setText(spannableStrBuilder);
        // A transparent highlight hides the press background that LinkMovementMethod draws over a
        // tapped span.
        tv_private_content.setHighlightColor(getResources().getColor(R.color.transparent));
        try {
            // The extra false is passed to createDialogWithOption; the dialog cannot be cancelled
            // by back or an outside touch, so only agreeing closes it.
            dialog = DialogManager.getInstance(this).createDialogWithOption(
                    null,
                    null,
                    null,
                    null,
                    null,
                    view,
                    null,
                    null,
                    false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            StatisticsUtils.onEventSelf("private_policy_popup");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disagreeing posts agreePrivacy=0, logs an event and shows a toast, but leaves
                // the dialog open, so the app cannot be used without agreeing.
                ET_HomePageDataSpecailLogic logic = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_SERVER_STATICS);
                logic.key = "agreePrivacy";
                logic.value = "0";
                EventBus.getDefault().post(logic);
                StatisticsUtils.onEvent(AC_Main_New.this, "startpage_button_disagree");

                ToastUtils.showToast(CommonApplication.getContext(), "点击“同意并继续”后，方可继续使用" + getResources().getString(com.qq.e.R.string.app_name) + "提供的服务！");
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ET_HomePageDataSpecailLogic logic = new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_SERVER_STATICS);
                logic.key = "agreePrivacy";
                logic.value = "1";
                EventBus.getDefault().post(logic);
                StatisticsUtils.onEvent(AC_Main_New.this, "startpage_button_agree");
                StatisticsUtils.onEventSelf("private_policy_argee_click");
                // AGREE_PRIVATE_FLAG makes later TASKID_CHECK_PRIVATE_DIALOG events skip this
                // dialog; the guide dialog is not opened here and waits for the next such event.
                new SharedPrefsUtil(AC_Main_New.this, "sugarBean").put("AGREE_PRIVATE_FLAG", true);

                // The storage request starts before dismiss, and its result is logged in
                // onRequestPermissionsResult.
                requestStoragePermission(true);//申请存储权限

                dialog.dismiss();
            }
        });

    }

    /**
     * 获取服务器配置信息
     */
    protected void fetchAppConfigs() {
        // Each config is fetched only when its cached JSON is missing or empty, so once stored it
        // is never refreshed by this method.
        String adConfigJson = new SharedPrefsUtil(CommonApplication.getContext(), Constants.SP_NAME_AD_CONFIG).getString(Constants.SP_KEY_AD_CONFIG, "");

        // 本地无广告配置时才获取
        if (TextUtils.isEmpty(adConfigJson)) {
            // Ad config failures are ignored; the cache stays empty and the next call to this
            // method tries again.
            SystemApi.getAdConfig(this, AppInfoUtils.getMetaData(this, "UMENG_CHANNEL"), "", k_2.D().G(), AppInfoUtils.getAppVersion(CommonApplication.getContext()), "", new HttpCallback<BN_AdConfig>(this) {

                @Override
                protected void onFailure(BN_Exception e) {
                }

                @Override
                protected void onSuccess(BN_AdConfig adConfig) {
                    SharedPrefsUtil sp = new SharedPrefsUtil(CommonApplication.getContext(), Constants.SP_NAME_AD_CONFIG);

                    // The Gson JSON stored here is what onEventMainThread(ET_WindowTouch) parses
                    // to find the interstitial delay.
                    sp.put(Constants.SP_KEY_AD_CONFIG, new Gson().toJson(adConfig));

                    // Announces that a fresh ad config was stored, for any subscriber of
                    // TASKID_REFRESH_AD_CONFIG.
                    EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_REFRESH_AD_CONFIG));
                }
            }, false, null);
        }

        String configJson = new SharedPrefsUtil(CommonApplication.getContext(), "APP_CONFIG_INFO").getString("SP_APP_CONFIG_KEY", "");

        if (TextUtils.isEmpty(configJson)) {
            // App configs are cached as a Gson-serialised map; unlike the ad config, a failure
            // shows the error description in a toast.
            HomeApi.getAppConfigs(this, new HttpCallback<Map<String, String>>(this) {
                @Override
                protected void onSuccess(Map<String, String> appConfigs) {

                    new SharedPrefsUtil(CommonApplication.getContext(), "APP_CONFIG_INFO")
                            .put("SP_APP_CONFIG_KEY", new Gson().toJson(appConfigs));
                }

                @Override
                protected void onFailure(BN_Exception e) {
                    ToastUtils.showToast(CommonApplication.getContext(), e.getErrorDesc());
                }
            }, false, requestTag);

        }
    }

    private void adjustNavViewWidth() {
        // 动态设置导航菜单的宽度
        ViewGroup.LayoutParams layoutParams = mNavView.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Divides before multiplying, so the width is rounded down to a multiple of 3; e.g. 1080
        // px gives 270 * 3 = 810 px, and 1081 px also gives 810.
        int newWidth = (screenWidth / 4) * 3; // 设置宽度为屏幕宽度的四分之三
        layoutParams.width = newWidth;
        mNavView.setLayoutParams(layoutParams);
    }

    protected void setupNavHeader(NavigationView navigationView) {
        // The NavigationView is expected to have at least one header view containing iv_icon;
        // tapping that icon closes the drawer.
        View headerView = navigationView.getHeaderView(0);
        ImageView iv_icon = headerView.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDrawerLayout.closeDrawer(Gravity.END);
            }
        });

    }


    protected void setupViewPager() {

        // 创建 Fragment 列表
        Fragment hotWallpagerFragment = new FG_WallpagerHomePage();
        // Both pages are the same fragment class, told apart only by the boolean passed to
        // createArgs.
        hotWallpagerFragment.setArguments(FG_WallpagerHomePage.createArgs(true));

        Fragment heightWallpagerFragment = new FG_WallpagerHomePage();
        heightWallpagerFragment.setArguments(FG_WallpagerHomePage.createArgs(false));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(hotWallpagerFragment);
        fragments.add(heightWallpagerFragment);

        // 创建 FragmentPagerAdapter

        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Page count comes from tabTitles while pages come from the fragments list, so the two
            // lengths must stay equal.
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {

                // Returns the pre-built instances; the fragment manager only calls getItem when it
                // has no fragment for that position yet.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and the
        // other waits in STARTED.
        mViewPager.setAdapter(adapter);
        // 避免在左右切换过程中销毁fragment
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // 创建导航适配器
        final CommonNavigator commonNavigator = new CommonNavigator(this);

        // 设置指示器，外观
        commonNavigator.setAdapter(new NavigatorAdapter() {

            @Override
            public PagerIndicator getIndicator(final Context context) {
                // A line indicator 18 dp wide and 4 dp tall with a corner radius of 2, drawn under
                // the selected title.
                final HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(HXLinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtil.dip2px(context, 18));
                indicator.setLineHeight(ScreenUtil.dip2px(context, 4));
                indicator.setRoundRadius(2);
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(final Context context, final int index) {
                // Text size 20; the selected title switches to bold and color_01, the others use
                // color_03.
                final ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setTextSize(20);
                titleView.setMinScale(1.0f);
                titleView.setBoldTextWhenSelected(true);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_03));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_01));

                titleView.setText(tabTitles[index]);
                titleView.setPadding(
                        ScreenUtil.dip2px(context, 15),
                        ScreenUtil.dip2px(context, 0),
                        ScreenUtil.dip2px(context, 15),
                        ScreenUtil.dip2px(context, 0));
                // Tapping a title jumps to its page without a scroll animation and logs a
                // statistics event: index 0 logs one event, every other index logs the other.
                titleView.setOnClickListener(v -> {
                    selectTab(index, v);
                });
                return titleView;
            }

            private void selectTab(int index, View v) {
                mViewPager.setCurrentItem(index, false);

                // 一级标题埋点
                if (index == 0) {
                    StatisticsUtils.onEventSelf("recommand_tab_click");
                } else {
                    StatisticsUtils.onEventSelf("video_category_tab_click");
                }

            }

            // Must match the adapter's page count so each page has exactly one title.
            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });

        // 把导航器绑定到控件上
        mIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection callbacks to the indicator so
        // the line and title styles follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_SpecialLogic event) {
        // Posted at the end of onCreate: the privacy dialog shows until agreement is stored; after
        // that, the guide dialog shows on each such event until the user has quit through the exit
        // dialog.
        if (event.taskId == ET_AC_Main_SpecialLogic.TASKID_CHECK_PRIVATE_DIALOG) {//1.隐私协议弹窗、2，新手引导弹窗
            // 首次启动，弹窗确认隐私协议
            SharedPrefsUtil sp = new SharedPrefsUtil(CommonApplication.getContext(), "sugarBean");
            boolean privacyAgreed = sp.getBoolean("AGREE_PRIVATE_FLAG", false);

            String showPrivacy = ConfigUtils.getValue("common", "showPrivacy");
            // A present showPrivacy value other than "1" turns the dialog off and stores the
            // agreement flag; a missing value or "1" keeps the stored flag deciding.
            if (!TextUtils.isEmpty(showPrivacy) && !"1".equals(showPrivacy)) {
                sp.put("AGREE_PRIVATE_FLAG", true);//不弹显示隐私协议弹框
                privacyAgreed = true;
            }
            if (!privacyAgreed) {
                showPrivacyDialog();
            } else {
                boolean hasQuit = new SharedPrefsUtil(CommonApplication.getContext(), "sugarBean").getBoolean(Constants.SP_KEY_HAS_QUIT, false);
                if (!hasQuit) {//弹出新手引导

                    // The guide fragment gets createArgs(1) and is shown under its class-name tag
                    // through the support fragment manager.
                    FG_Guide_Transparent_Dialog guideDialog = new FG_Guide_Transparent_Dialog();
                    guideDialog.setArguments(FG_Guide_Transparent_Dialog.createArgs(1));
                    guideDialog.show(getSupportFragmentManager(), "FG_Guide_Transparent_Dialog");
                }
            }
        } else if (event.taskId == ET_AC_Main_SpecialLogic.TASKID_SHOW_HOT_LAUNCHER_AD) {
            LogUtils.log("");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WindowTouch event) {
        // The remove event cancels a pending ad request without scheduling a new one.
        if (event.taskId == ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW) {
            if (handler != null) {
                handler.removeMessages(MSG_SHOW_AD);
            }
        } else if (event.taskId == ET_WindowTouch.TASK_TOUCH_WINDOW) {
            if (handler != null) {
                // The config is parsed only until it succeeds once; a missing config, absent
                // params or f2, or a non-numeric n leaves the flag false, no ad is scheduled, and
                // parsing is retried on the next touch.
                if (!adConfigParsed) {
                    SharedPrefsUtil sp = new SharedPrefsUtil(CommonApplication.getContext(), Constants.SP_NAME_AD_CONFIG);

                    String adConfigStr = sp.getString(Constants.SP_KEY_AD_CONFIG, "");
                    try {
                        if (!TextUtils.isEmpty(adConfigStr)) {
                            BN_AdConfig adConfig = new Gson().fromJson(adConfigStr, BN_AdConfig.class);
                            BN_AdConfig.ParamsBean paramsBean = adConfig.getParams();
                            if (paramsBean != null) {
                                BN_AdConfig.ParamsBean.F2Bean f2Bean = paramsBean.getF2();
                                if (f2Bean != null) {
                                    // n is read as whole seconds; a NumberFormatException falls
                                    // into the catch and leaves adConfigParsed false.
                                    delaySeconds = Integer.parseInt(f2Bean.getN());
                                    adConfigParsed = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each touch cancels the pending request before scheduling, so the ad fires only
                // after delaySeconds pass with no further touch event; e.g. n = "30" waits 30,000
                // ms from the last one.
                handler.removeMessages(MSG_SHOW_AD);
                Logger.e("delay_n", delaySeconds + "");
                if (adConfigParsed) handler.sendEmptyMessageDelayed(MSG_SHOW_AD, delaySeconds * 1000);
            }
        }
    }

    /**
     * Set once by the first successful parse in the ET_WindowTouch subscriber, and never reset
     * while this instance lives.
     */
    protected boolean adConfigParsed = false;
}
