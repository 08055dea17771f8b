/*
 * Starts the launcher activity named by the package's launch intent, or the VIP screen when
 * vip.from is set. Real time and then looper time pass so async work can land. Finally it prints
 * the application and activity classes, the lifecycle state and the fragments, followed by an
 * indented tree of the window and of the latest dialog.
 */
package com.quateno;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** README's start command (not a test): prints the views and texts of the launcher (or VIP, -Dvip.from) screen and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends TestSupport {
    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Integer.getInteger gives -1 when vip.from is unset, so -Dvip.from=0 opens the VIP screen
        // with 0. The launcher class is loaded by name and must be an Activity.
        Activity screen = Integer.getInteger("vip.from", -1) >= 0 ? openVip(Integer.getInteger("vip.from"))
                : Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Thread.sleep(800);
        idleFor(1);
        // The cast requires the shown screen to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        FragmentActivity shown = (FragmentActivity) screen;
        System.out.println(shown.getApplication().getClass().getName() + " > " + shown.getClass().getName() + " "
                + shown.getLifecycle().getCurrentState() + ", fragments " + shown.getSupportFragmentManager().getFragments());
        print(screen.getWindow().getDecorView(), "");
        if (ShadowDialog.getLatestDialog() != null) {
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog ");
        }
    }

    private static void print(View view, String indent) {
        // Only ids whose top byte is 0x7f, the app's own resource package, get an entry name.
        // Views with no id, framework ids and generated ids print no name, so getResourceEntryName
        // is never asked about them.
        String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + (view.isShown() ? "" : "(hidden) ") + view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // The instanceof test sits in the loop condition, so leaf views print only themselves.
        // Each level of depth adds two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
