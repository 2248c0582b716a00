/*
 * Lists a product's loan conditions, one text row per ProductInfoBean.LoanConditionBean under view
 * type 1000. convert casts each item, and bindCondition writes its getLimite text into
 * conditionDes in the light typeface.
 */
package com.dorleno.indon.uangcash.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.utils.FontUtils;

import java.util.List;

/**
 * 贷款条件
 *
 */
public class LoanCdtAdapter extends BaseMultiItemQuickAdapter {
    public LoanCdtAdapter(List data) {
        super(data);
        // Items must return 1000 as their item type. LoanStepAdapter uses the same number, but
        // each adapter keeps its own table of types.
        addItemType(1000, R.layout.layout_item_loan_ondition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCondition(helper, (ProductInfoBean.LoanConditionBean) item);
    }

    protected void bindCondition(BaseViewHolder holder, ProductInfoBean.LoanConditionBean bean) {
        holder.setText(R.id.conditionDes, bean.getLimite());
        ((TextView) holder.getView(R.id.conditionDes)).setTypeface(FontUtils.getLightTypeface());
    }
}
