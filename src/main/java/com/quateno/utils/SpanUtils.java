package com.quateno.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.common.android.library_common.application.CommonApplication;

/** Styled text. */
public class SpanUtils {
    /** The text, with what follows its first line break set in the size of dimenRes. */
    public static SpannableString buildSpannable(String text, int dimenRes) {
        SpannableString spannable = new SpannableString(text);
        int lineBreak = text.indexOf('\n');
        if (lineBreak >= 0) {
            int size = CommonApplication.getContext().getResources().getDimensionPixelSize(dimenRes);
            spannable.setSpan(new AbsoluteSizeSpan(size), lineBreak + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
