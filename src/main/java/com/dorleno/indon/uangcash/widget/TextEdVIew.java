/*
 * A form row pairing a grey title with a borderless, single-line EditText that fills the remaining
 * width and aligns input to the end. Every setter returns the row for chaining. The input can be
 * limited to digits or made read-only, and getValue() reads its current text.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A form row: title on the left, a text input on the right. Setters chain. */
public class TextEdVIew extends LinearLayout {
    private TextView title;
    private EditText input;

    public TextEdVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 4);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        // Removes the EditText's default underline background so the field blends into the row.
        input.setBackground(null);
        input.setSingleLine(true);
        input.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setHint("Silakan isi");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextEdVIew setTitle(String text) {
        title.setText(text);
        return this;
    }

    public TextEdVIew setValue(String text) {
        input.setText(text);
        return this;
    }

    public TextEdVIew setHintText(String text) {
        input.setHint(text);
        return this;
    }

    public TextEdVIew setNumberInput() {
        // Plain TYPE_CLASS_NUMBER, without the signed or decimal flags, so the keyboard offers no
        // minus sign or decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    /** Makes the value read-only. */
    public TextEdVIew disableEdit() {
        // Both disabled and non-focusable, so neither taps nor key navigation can edit it.
        // setValue() still changes the text.
        input.setEnabled(false);
        input.setFocusable(false);
        return this;
    }

    /** The text currently entered. */
    public String getValue() {
        return input.getText().toString();
    }
}
