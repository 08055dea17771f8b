package com.common.android.library_common.util_common;

import android.content.Context;

/** Stand-in for library_common's DialogConfig: the colours of DialogManager's dialogs. */
public class DialogConfig {
    public int backgroundColor;
    public int titleColor;
    public int contentColor;
    public int buttonColor;

    public static class Builder {
        private final DialogConfig config = new DialogConfig();

        public Builder(Context context) {
        }

        public Builder setBackgroundColor(int colorRes) {
            config.backgroundColor = colorRes;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            config.titleColor = colorRes;
            return this;
        }

        public Builder setContentColor(int colorRes) {
            config.contentColor = colorRes;
            return this;
        }

        public Builder setButtonColor(int colorRes) {
            config.buttonColor = colorRes;
            return this;
        }

        public Builder setAlertIcon(int drawableRes) {
            return this;
        }

        public Builder setInfoIcon(int drawableRes) {
            return this;
        }

        public DialogConfig build() {
            return config;
        }
    }
}
