package com.quateno.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of screens built from one layout: inflates getLayoutId(), then calls initView and initData.
 * Requests take mLifeCycleEvents, the view's lifecycle, to drop replies once the view is gone.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected Lifecycle mLifeCycleEvents;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mLifeCycleEvents = getViewLifecycleOwner().getLifecycle();
        initView(rootView);
        initData();
        return rootView;
    }

    /** With true the fragment receives EventBus events until it is destroyed. */
    public void setNeedEventBus(boolean needEventBus) {
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (!needEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setNeedEventBus(false);
    }
}
