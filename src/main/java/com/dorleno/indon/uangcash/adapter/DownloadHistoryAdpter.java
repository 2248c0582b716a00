/*
 * Shows products as rows of logo and name, one per ProductInfoBean. convert casts each item and
 * calls bindProduct, which loads the logo through Glide with the adapter's context and sets the
 * name.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;

import java.util.List;

public class DownloadHistoryAdpter extends BaseQuickAdapter {

    /**
     * Holds the same list object that was passed to the superclass.
     */
    private List<ProductInfoBean> products;

    public DownloadHistoryAdpter(int layoutResId, @Nullable List products) {
        super(layoutResId, products);
        this.products = products;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (ProductInfoBean) item);
    }

    protected void bindProduct(BaseViewHolder holder, ProductInfoBean bean) {
        Glide.with(mContext).load(bean.getLogo()).into((ImageView) holder.getView(R.id.proLogo));
        holder.setText(R.id.proName, bean.getName());
    }

}
