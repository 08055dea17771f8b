/*
 * Turns statistics events posted on EventBus into a server report, on the main thread.
 */
package com.quateno.activity.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_HomePageDataSpecailLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The home data part of the main screen; it reports the server statistics the screen posts. */
public class FG_Home_Data extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events arrive even while the view is being
        // recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomePageDataSpecailLogic event) {
        // Other task ids are ignored here.
        if (event.taskId == ET_HomePageDataSpecailLogic.TASKID_SERVER_STATICS) {
            HomeApi.serverStatistics(requireContext(), event.key, event.value);
        }
    }
}
