/*
 * A horizontal form row: a grey title on the left and a value text on the right that fills the
 * remaining width, with its text aligned to the end. Tapping anywhere on the row opens a dialog,
 * titled with the row's title, that lists the items; the picked string becomes the value. Setters
 * chain. disableEdit() and an empty item list both make taps do nothing, while setValue() still
 * changes the value.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A form row: title on the left, a value picked from a list (dialog on tap) on the right. */
public class SelectTxtView extends LinearLayout {
    private TextView title;
    private TextView value;
    private List<String> items = new ArrayList<>();
    private boolean editable = true;

    public SelectTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp side padding; the minimum height is four times that, so 48dp.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 4);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        value = new TextView(context);
        value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        value.setTextColor(Color.BLACK);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        value.setHint("Silakan pilih");
        // Width 0 with weight 1 makes the value take all the space the title leaves.
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    private void showChoices() {
        if (!editable || items.isEmpty()) {
            return;
        }
        // The click callback indexes this array, so the chosen text is one that was actually
        // shown, even if items is replaced while the dialog is open.
        final String[] array = items.toArray(new String[0]);
        new AlertDialog.Builder(getContext())
                .setTitle(title.getText())
                .setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        value.setText(array[which]);
                    }
                }).show();
    }

    public SelectTxtView setTitle(String text) {
        title.setText(text);
        return this;
    }

    public SelectTxtView setItems(List<String> list) {
        // Kept by reference, so later changes to the list appear in the next dialog. The list must
        // not be null, since showChoices() calls isEmpty() on it.
        items = list;
        return this;
    }

    public SelectTxtView setValue(String text) {
        value.setText(text);
        return this;
    }

    /** No more choosing. */
    public SelectTxtView disableEdit() {
        editable = false;
        return this;
    }

    /** The chosen value ("" when none). */
    public String getValue() {
        // The hint is not part of the text, so it is never returned.
        return value.getText().toString();
    }
}
