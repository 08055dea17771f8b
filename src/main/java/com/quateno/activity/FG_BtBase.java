/*
 * Gives fragments a ButterKnife-bound layout and a centred title bar above any content view, and
 * releases the bindings when the view is destroyed. bindView must run for unbinding to happen;
 * addChildView only wraps a view and binds nothing.
 */
package com.quateno.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quateno.project.R;

/** Base of the app's plain fragments: inflates and binds a layout, and puts a title bar above it. */
public class FG_BtBase extends Fragment {
    private Unbinder unbinder;

    protected View bindView(int layoutId, ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        // Kept so onDestroyView can release the bindings made on this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** Returns a new view: a bar showing title above the given view. */
    protected View addChildView(View view, String title) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getActivity());
        titleView.setId(R.id.tv_title);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content fill whatever height the title bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when bindView never ran; clearing it stops a second call from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
