/*
 * checkUpgrade sends one request through SystemApi, and its callback compares the reply's
 * versionCode with the installed one from currentVersionCode. A newer reply goes to
 * showUpgradeDialog, and otherwise the auto flag decides whether the user hears anything. Each
 * getInstance call builds a new manager around the given context, so checks share no state.
 * VersionInfo carries the reply's fields into both the comparison and the dialog.
 */
package com.quateno.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.DialogManager;
import com.common.android.library_common.util_common.ToastUtils;
import com.quateno.api.system.SystemApi;
import com.quateno.project.R;

/**
 * Asks the backend for the latest version. A newer one than the app's versionCode is offered in
 * a dialog whose confirm opens its download URL; otherwise only a check asked for by hand (auto
 * false) says so, or says why it failed.
 */
public class UpgradeManager {
    /**
     * The single context used for the request, the package lookup, the strings, the toasts, the
     * dialog and the download intent.
     */
    private final Context context;

    private UpgradeManager(Context context) {
        this.context = context;
    }

    /**
     * This is not a singleton: each call returns a fresh manager bound to the context passed in.
     */
    public static UpgradeManager getInstance(Context context) {
        return new UpgradeManager(context);
    }

    /**
     * Example: installed 100 and reply 101 show the dialog whatever auto is, while a reply of 100
     * shows the "latest" toast only when auto is false.
     */
    public void checkUpgrade(boolean auto) {
        SystemApi.getLatestVersion(context, new HttpCallback<VersionInfo>(context) {
            @Override
            protected void onSuccess(VersionInfo latest) {
                // The comparison is strict, so equal codes count as up to date. When the package
                // lookup fails, the installed code is 0 and any positive reply offers the upgrade.
                if (latest.versionCode > currentVersionCode()) {
                    showUpgradeDialog(latest);
                } else if (!auto) {
                    ToastUtils.showToastRes(context, R.string.upgrade_latest);
                }
            }

            @Override
            protected void onError(BN_Exception e) {
                // Automatic checks fail silently; a manual check shows the error text.
                if (!auto) {
                    ToastUtils.showToast(context, e.getErrorDesc());
                }
            }
        });
    }

    /**
     * PackageInfoCompat returns the long version code on every API level. A NameNotFoundException
     * falls back to 0.
     */
    private long currentVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The title is formatted with versionName and the message is desc. Only the confirm button
     * gets a listener, which fires an ACTION_VIEW intent for url so the system picks the app that
     * opens it.
     */
    private void showUpgradeDialog(VersionInfo latest) {
        DialogManager.getInstance(context).createDialog(
                context.getString(R.string.upgrade_title, latest.versionName), latest.desc,
                context.getString(R.string.upgrade_confirm), context.getString(R.string.upgrade_cancel), null, null,
                v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.url))), null).show();
    }

    /** The latest version the backend holds. */
    public static class VersionInfo {
        public long versionCode;
        public String versionName;
        public String url;
        public String desc;
    }
}
