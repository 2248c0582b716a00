/*
 * Builds a title bar in code: a 48dp-square back icon pinned to the start edge and a centred,
 * single-line, 18sp black title. Both setters return the bar, so calls chain. setTitle also sets
 * the top padding, which moves both children down together.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Title bar: back button on the left, centred title. */
public class ActionBar extends FrameLayout {
    private ImageView back;
    private TextView title;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels by screen density, so 96 px at density 2.0. The int cast
        // truncates any fraction.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        back = new ImageView(context);
        back.setScaleType(ImageView.ScaleType.CENTER);
        addView(back, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ActionBar setBackButton(int iconRes, View.OnClickListener listener) {
        back.setImageResource(iconRes);
        back.setOnClickListener(listener);
        return this;
    }

    /** Sets the title and pushes the bar's content down by topPadding px (status bar height). */
    public ActionBar setTitle(String text, int topPadding) {
        title.setText(text);
        // Left, right and bottom padding are kept. A second call replaces the top padding rather
        // than adding to it.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
        return this;
    }
}
