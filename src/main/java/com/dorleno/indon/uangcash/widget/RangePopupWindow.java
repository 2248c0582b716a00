/*
 * Shows each bean's range value in a full-width white list popup. A tap passes the bean at the
 * same position, plus the caller's type, to the listener and then dismisses the popup. The text
 * list is built in the same order as values, so a list position indexes straight into values.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorleno.indon.uangcash.bean.RangeValuesBean;

import java.util.ArrayList;
import java.util.List;

/** Bottom list of range values (loan amounts or terms); a tap reports the value and closes. */
public class RangePopupWindow extends PopupWindow {

    public interface OnRangeSelectedListener {
        void onRangeSelected(RangeValuesBean bean, int type);
    }

    public RangePopupWindow(Context context, final OnRangeSelectedListener listener,
                            final List<RangeValuesBean> values, final int type) {
        super(context);
        List<String> texts = new ArrayList<>();
        for (RangeValuesBean bean : values) {
            texts.add(bean.getRangeValue());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so it must be non-null.
                listener.onRangeSelected(values.get(position), type);
                dismiss();
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a touch outside the list or the back key dismisses the popup
        // without any selection.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
