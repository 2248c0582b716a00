/*
 * Shows order names as tab rows, one per OrderListtBean.ResultBean. bindTab sets the text and
 * registers tab_tx as a child click target, so taps reach the adapter's child-click listener along
 * with the row position.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.OrderListtBean;

import java.util.List;

public class MainTabAdper extends BaseQuickAdapter {
    public MainTabAdper(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTab(helper, (OrderListtBean.ResultBean) item);
    }

    protected void bindTab(BaseViewHolder holder, OrderListtBean.ResultBean bean) {
        holder.setText(R.id.tab_tx, bean.getOrderName())
                .addOnClickListener(R.id.tab_tx);
    }
}
