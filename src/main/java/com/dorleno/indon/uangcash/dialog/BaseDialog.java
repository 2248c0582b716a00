/*
 * Base of the app's dialog fragments: subclasses supply a layout id and an initView step, and may
 * set a window width in dp. onCreateView inflates the layout into rootView before calling
 * initView, so initView can find views through rootView. onStart then sizes the window.
 */
package com.dorleno.indon.uangcash.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Base of the app dialogs: inflates getLayoutId() into rootView, then calls initView(). */
public abstract class BaseDialog extends DialogFragment {

    protected View rootView;
    private int widthDp;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 drops the title area and keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    /** Width of the dialog window in dp, applied once the dialog is shown. */
    protected void setDialogWidth(int dp) {
        // Only stored here; it takes effect in onStart, so it must be set before the dialog
        // starts, e.g. in initView.
        widthDp = dp;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default width of 0 leaves the window size as the theme gives it.
        if (widthDp > 0 && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                float density = getResources().getDisplayMetrics().density;
                // Converts dp to px with rounding: 300 dp at density 2.0 gives (int)(600 + 0.5) =
                // 600 px. The height wraps the content.
                window.setLayout((int) (widthDp * density + 0.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
