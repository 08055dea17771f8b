package com.common.android.library_common.util_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for library_common's fragment container screen: hosts the fragment named in its
 * intent, with the arguments bundle the intent carries, under the given title.
 */
public class AC_ContainFGBase extends FragmentActivity {
    public static final String FRAGMENT_NAME = "fragmentName";
    public static final String TITLE = "title";
    public static final String ARGS = "args";

    public static Intent createIntent(Context context, String fragmentName, String title) {
        Intent intent = new Intent(context, AC_ContainFGBase.class);
        intent.putExtra(FRAGMENT_NAME, fragmentName);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(FRAGMENT_NAME));
            fragment.setArguments(getIntent().getBundleExtra(ARGS));
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }
    }
}
