/*
 * Builds the settings ("about us") screen, which shows the app version and turns each row tap into
 * an action. onCreateView inflates the layout, wraps it with a titled container and then fills in
 * the version text. A single click handler branches on the tapped view's id. Most rows log a
 * statistics event and then open an in-app web page or start an upgrade check.
 */
package com.quateno.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util_common.AppUtils;
import com.quateno.activity.FG_BtBase;
import com.quateno.project.R;
import com.quateno.upgrade.UpgradeManager;
import com.quateno.utils.StatisticsUtils;

public class FG_Setting extends FG_BtBase {
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.ll_user_protocl)
    LinearLayout mLlUserProtocl;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The version text is written only after this inflation, because showVersion sets text on
        // a view from this layout.
        View view = this.bindView(R.layout.fg_setting, container);
        // The view returned here replaces the inflated one and is the view the fragment returns.
        // It carries the "about us" title string.
        view = addChildView(view, getResources().getString(R.string.about_us));

        showVersion();

        return view;
    }

    private void showVersion() {
        // Formats the version_hint resource with the running app's version name as its argument.
        mTvVersion.setText(getResources().getString(R.string.version_hint, AppUtils.getVersionName(getActivity())));
    }

    /**
     * One handler serves all five rows. Any id not matched by a case below does nothing.
     */
    @OnClick({R.id.ll_update, R.id.ll_user_protocl, R.id.ll_private, R.id.ll_copyright, R.id.ll_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_copyright:
                StatisticsUtils.onEvent(getActivity(), "about_us_button_copyright");
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_12), "https://www.copyright-host.example/protocol/jpsjbza/copyright.html");
                break;
            case R.id.ll_user_protocl:
                StatisticsUtils.onEvent(getActivity(), "about_us_button_user");
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_11), "https://www.agreement-host.example/protocol/jpsjbza/user.html");
                break;
            // Unlike the other rows, this one opens its page without logging a statistics event
            // first.
            case R.id.ll_pay:
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_15), "https://www.agreement-host.example/protocol/jpsjbza/privacy_zzfwgm.html");
                break;
            case R.id.ll_update:
                StatisticsUtils.onEvent(getActivity(), "about_us_button_update");
                // Tapping update does not open a page. It asks the shared UpgradeManager, obtained
                // for this activity, to run an upgrade check.
                UpgradeManager.getInstance(getActivity()).checkUpgrade(false);
                break;
            case R.id.ll_private:
                StatisticsUtils.onEvent(getActivity(), "about_us_button_privacy");
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_13), "https://www.agreement-host.example/protocol/jpsjbza/privacy.html");
                break;
        }
    }
}
