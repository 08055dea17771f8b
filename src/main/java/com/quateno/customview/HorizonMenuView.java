/*
 * A horizontal menu row built in code with a title text and a content text. The title comes from
 * the menuTitle XML attribute; callers set the content afterwards.
 */
package com.quateno.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quateno.project.R;

/** A menu row: its title (attribute menuTitle) on the left and a content text on the right. */
public class HorizonMenuView extends LinearLayout {
    private final TextView title;
    private final TextView content;

    /**
     * The only constructor takes attrs, so the view is made by layout inflation.
     */
    public HorizonMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextColor(ContextCompat.getColor(context, R.color.color_01));
        content = new TextView(context);
        content.setTextColor(ContextCompat.getColor(context, R.color.color_03));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizonMenuView);
        // With the attribute absent, getString returns null and the title shows empty.
        title.setText(a.getString(R.styleable.HorizonMenuView_menuTitle));
        // The TypedArray is recycled as soon as the value is read.
        a.recycle();
        // Width 0 with weight 1 makes the title take all the spare width, pushing the content to
        // the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Exposes the content view so callers can style it or set a click listener.
     */
    public TextView getContent() {
        return content;
    }
}
