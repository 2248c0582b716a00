/*
 * Builds a timeline list of audit steps, one row per ProductInfoBean.AuditInfoBean, all under view
 * type 10000. The library calls convert for each row, which casts the item and passes it to
 * bindAuditInfo. That method sets the title and content, loads the icon through Glide, applies the
 * light typeface to the content, and hides the das_view view on the final row only.
 */
package com.dorleno.indon.uangcash.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.utils.FontUtils;

import java.util.List;

/**
 * 审核资料
 *
 */
public class AuditInfoAdapter extends BaseMultiItemQuickAdapter {
    public AuditInfoAdapter(List data) {
        super(data);
        // Items must return 10000 as their item type, or the adapter has no layout for them.
        addItemType(10000, R.layout.layout_item_time_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAuditInfo(helper, (ProductInfoBean.AuditInfoBean) item);
    }

    protected void bindAuditInfo(BaseViewHolder holder, ProductInfoBean.AuditInfoBean bean) {
        holder.setText(R.id.stepTitle, bean.getAuditTitle())
                .setText(R.id.stepContent, bean.getAuditContent());
        Glide.with(App.getInstance()).load(bean.getAuditImage()).into((ImageView) holder.getView(R.id.stepIcon));
        ((TextView) holder.getView(R.id.stepContent)).setTypeface(FontUtils.getLightTypeface());
        View v = holder.getView(R.id.das_view);
        // The last row is found by comparing its position with the list size. For example, with 4
        // items only position 3 gets INVISIBLE, which keeps its space. The else branch is needed
        // because a recycled row may come from a former last row and still be invisible.
        if (holder.getLayoutPosition() == mData.size() - 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }
}
