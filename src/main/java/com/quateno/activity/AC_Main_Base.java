package com.quateno.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/** Base of the main screen: a main-thread handler, its requests' tag (its lifecycle) and EventBus registration. */
public class AC_Main_Base extends FragmentActivity {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Object requestTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTag = getLifecycle();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
