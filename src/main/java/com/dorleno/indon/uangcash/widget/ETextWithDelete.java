/*
 * An edit field that shows a clear icon in its right drawable slot while it has both text and
 * focus, and empties itself when a touch is released over that icon. updateIcons() recomputes the
 * icon and the companion view's visibility on construction and after each text change, focus
 * change or companion change. After the icons update, each text change is also passed to an
 * optional TextChangeListener.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorleno.indon.uangcash.callback.TextChangeListener;

/**
 * EditText with a clear icon on the right, shown while it has text and focus; tapping the icon
 * clears the text. An optional companion view (e.g. the password eye) is shown only while there is text.
 */
public class ETextWithDelete extends AppCompatEditText {
    private Drawable clearIcon;
    private ImageView companion;
    private TextChangeListener textListener;

    public ETextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // 20dp square. setCompoundDrawables uses the drawable's bounds exactly as given, so they
        // must be set first.
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcons();
                if (textListener != null) {
                    textListener.afterTextChanged(s);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateIcons();
            }
        });
        updateIcons();
    }

    /** Keeps the view (e.g. the password eye) visible only while there is text. */
    public void setImageView(ImageView view) {
        companion = view;
        updateIcons();
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textListener = listener;
    }

    private void updateIcons() {
        boolean hasText = getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot toggles.
        setCompoundDrawables(d[0], d[1], hasText && hasFocus() ? clearIcon : null, d[3]);
        if (companion != null) {
            // INVISIBLE rather than GONE, so the companion keeps its space and the layout does not
            // shift.
            companion.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test: an ACTION_UP while the icon is shown, at an x inside the icon-wide strip just
        // left of the right padding. With width 600, padding 20 and a 40 px icon, that means x >
        // 540. The event is consumed, so the cursor does not move.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Setting empty text triggers afterTextChanged, which hides the icon and the companion
            // and notifies the listener.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
