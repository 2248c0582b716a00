/*
 * Shows loan steps as timeline rows, where each LoanStepBean supplies a title and an icon that
 * Glide loads. This adapter shares its row layout with AuditInfoAdapter but sets no content text
 * and leaves das_view as the layout defines it.
 */
package com.dorleno.indon.uangcash.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;

import java.util.List;

/**
 * 借款步骤
 *
 */
public class LoanStepAdapter extends BaseMultiItemQuickAdapter {
    public LoanStepAdapter(List data) {
        super(data);
        addItemType(1000, R.layout.layout_item_time_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStep(helper, (ProductInfoBean.LoanStepBean) item);
    }

    protected void bindStep(BaseViewHolder holder, ProductInfoBean.LoanStepBean stepBean) {
        holder.setText(R.id.stepTitle, stepBean.getStepTitle());
        // Glide is bound to the application instance rather than to the row's context, so pending
        // loads are not tied to an activity's lifecycle.
        Glide.with(App.getInstance()).load(stepBean.getStepImage()).into((ImageView) holder.getView(R.id.stepIcon));
    }
}
