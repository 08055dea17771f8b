/*
 * Starts the application process and holds state that other screens share. onCreate records a
 * static instance and reads the saved privacy-consent flag. It then sets up analytics and
 * reporting SDKs according to which process is running: the main process, or one whose name ends
 * in ":channel". Only in the main process does it register a foreground/background listener. That
 * listener flips inBackground, tells the wallpaper service and posts a window-touch event on
 * EventBus. A static block installs the default pull-to-refresh header and footer for every
 * SmartRefreshLayout. Getters and setters expose cached views and flags for other code to use.
 */
package com.quateno.application;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.application.BaseApplication;
import com.common.android.library_common.fragment.utils.FragmentUtils;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.logutil.Logger;
import com.common.android.library_common.util_common.AppPreferences;
import com.common.android.library_common.util_common.AppUtils;
import com.common.android.library_common.util_common.PreferenceStore;
import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import com.quateno.project.R;
import com.quateno.service.DecorateService;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.utils.ProcessUtils;
import com.quateno.utils.SdkInitializer;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BtApplication extends BaseApplication implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "BtApplication";

    /**
     * Stays null until onCreate runs, so getInstance returns null if it is called earlier.
     */
    private static BtApplication instance;

    private static final int REQUEST_CODE = 18;

    public String label;

    /**
     * Defaults to true. It changes only through setWallDetailVolOpen.
     */
    protected boolean wallDetailVolOpen = true;
    /**
     * Written only by lifecycleListener, so it is kept current only in the main process, where
     * that listener is registered.
     */
    protected boolean inBackground = false;

    public static BtApplication getInstance() {
        return instance;
    }

    private long startTime;

    private int launchCount = 0;
    private int resumeCount = 0;


    /**
     * These cached views are only stored and returned here. Whoever calls the setters decides what
     * they hold.
     */
    protected View homeCacheView;
    protected View mainCacheView;
    private boolean loginCreate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance works for any code reached during the rest of
        // startup.
        instance = this;
        startTime = System.currentTimeMillis();

        String curProcessName = ProcessUtils.getProcessName(instance);
        String channel = AppUtils.getMetaData(instance, "UMENG_CHANNEL");
        // On a fresh install nothing is stored yet, so this reads false and each SDK below starts
        // without consent.
        boolean initPrivateFlag = new PreferenceStore(BaseApplication.getContext(), "sugarBean").getBoolean("AGREE_PRIVATE_FLAG", false);
        // The same flag is copied into AppUtils.privacyAgreed for code that checks it later.
        AppUtils.privacyAgreed = initPrivateFlag;
        // For example, a process named after the package, or that name followed by ":channel",
        // initialises the Umeng SDK. A process with any other suffix skips it. A null process name
        // skips every step in onCreate.
        if ((curProcessName != null && curProcessName.equals(this.getPackageName())) || (curProcessName != null && curProcessName.endsWith(":channel"))) {
            SdkInitializer.initUmengSdk(this, channel, initPrivateFlag);
        }
        if (curProcessName != null && curProcessName.equals(this.getPackageName())) {
            SdkInitializer.initQbReporter(channel, initPrivateFlag);
            // Crash reporting and the decorate service start only once consent has been given.
            if (initPrivateFlag) {
                SdkInitializer.initCrashReport(this, channel);

                startDecorateServiceIfNeeded();

            }
            // If Foreground.init throws, the listener is never added and FragmentUtils.init is
            // skipped. The exception is only printed, and startup continues.
            try {
                Foreground.init(this);
                Foreground.get().addListener(lifecycleListener);
                FragmentUtils.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            logBuildInfo();//打印编译信息
        }
    }


    /**
     * This field is initialised when the object is constructed, before onCreate, so it already
     * exists when onCreate registers it.
     */
    Foreground.Listener lifecycleListener = new Foreground.Listener() {
        @Override
        public void onBecameBackground() {
            LogUtil.e("playevent", "onBecameBackground");
            inBackground = true;
            // Keeps the wallpaper service told whether the app is hidden. The foreground callback
            // below sends false on return.
            LdxWallpaperService.setAppInBackground(BtApplication.this, true);

            // Posts a removal task on the default EventBus. The foreground callback posts
            // TASK_TOUCH_WINDOW instead.
            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_REMOVE_TOUCH_WINDOW));
        }

        @Override
        public void onBecameForeground() {
            LogUtil.e("playevent", "onBecameForeground");
            inBackground = false;
            LdxWallpaperService.setAppInBackground(BtApplication.this, false);

            EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));

        }
    };

    static {
        // Runs once when the class loads, before any refresh layout is built. Every
        // SmartRefreshLayout created afterwards gets this header unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Sets the layout's primary colours each time a header is created: a transparent
                // background and a dark accent.
                layout.setPrimaryColorsId(R.color.transparent, R.color.color_333333);//全局设置主题颜色
                MaterialHeader header = new MaterialHeader(context);
                // The spinner cycles between the two given colours.
                header.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_fe4662), ContextCompat.getColor(context, R.color.clean_yellow_1));
                return header;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    public View getHomeCacheView() {
        return homeCacheView;
    }

    public View getMainCacheView() {
        return mainCacheView;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isWallDetailVolOpen() {
        return wallDetailVolOpen;
    }

    public void setHomeCacheView(View homeCacheView) {
        this.homeCacheView = homeCacheView;
    }

    public void setLoginCreate(boolean loginCreate) {
        this.loginCreate = loginCreate;
    }

    public void setMainCacheView(View mainCacheView) {
        this.mainCacheView = mainCacheView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    public void setWallDetailVolOpen(boolean wallDetailVolOpen) {
        this.wallDetailVolOpen = wallDetailVolOpen;
    }

    private void startDecorateServiceIfNeeded() {
        // Both switches default to true when unset, so only an explicit false turns one off.
        boolean wechatSwitch = AppPreferences.getInstance().getBoolean("decorate_wechat_switch_info", true);
        boolean qqSwitch = AppPreferences.getInstance().getBoolean("decorate_qq_switch_info", true);
        // The service needs the "already set" flag to be true and at least one switch on. For
        // example, already set = true, WeChat = false and QQ unset gives true && (false || true),
        // so the service starts.
        if (AppPreferences.getInstance().getBoolean("decorate_already_set_info", false) && (wechatSwitch || qqSwitch)) {
            //启动Service
            startService(new Intent(instance, DecorateService.class));
        }
    }

    private void disableHiddenApiWarning() {
        //解除@hide限制
        try {
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            cls.getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            //把方法的访问权修改为true,让我们可以直接调用私有方法
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per main-process start. It writes fixed build and configuration values to the
     * debug log under the tag BaseInfo.
     */
    private void logBuildInfo(){
        Logger.d("BaseInfo","BUILD_TIME:2023_05_18_16_51");
        Logger.d("BaseInfo","VERSION_NAME:1.0.0");
        Logger.d("BaseInfo","VERSION_CODE:100");
        Logger.d("BaseInfo","QBAD_APP_ID:YOUR_QBAD_APP_ID");
        Logger.d("BaseInfo","UMENG_KEY:YOUR_UMENG_KEY");
        Logger.d("BaseInfo","BUGLY_ID:YOUR_BUGLY_ID");
        Logger.d("BaseInfo","BUGLY_APP_KEY:YOUR_BUGLY_APP_KEY");
        Logger.d("BaseInfo","ADSDK_VERSION:3.6.2");
        Logger.d("BaseInfo","REPORT_SDK_VERSION:2.1.3");
        Logger.d("BaseInfo","QB_ADAPTER_VERSION:2.1.3");
        Logger.d("BaseInfo","USER_AGREEMENT_URL:https://www.agreement-host.example/protocol/jpsjbza/user.html");
        Logger.d("BaseInfo","PRIVACY_AGREEMENT_URL:https://www.agreement-host.example/protocol/jpsjbza/privacy.html");
        Logger.d("BaseInfo","PAY_AGREEMENT_URL:https://www.agreement-host.example/protocol/jpsjbza/privacy_zzfwgm.html");
        Logger.d("BaseInfo","COPYRIGHT_URL:https://www.copyright-host.example/protocol/jpsjbza/copyright.html");
    }
}
