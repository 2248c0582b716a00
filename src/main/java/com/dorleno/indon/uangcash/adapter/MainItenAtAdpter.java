/*
 * Binds product rows from PreListBean.ResultBean: name, grade, maximum amount, day rate, pass time
 * and logo. The amount is formatted by FontUtils.formatNumber and placed after a fixed prefix. The
 * rate and the term are filled into string resources by getFormattedString.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.PreListBean;
import com.dorleno.indon.uangcash.utils.FontUtils;

import java.util.List;

public class MainItenAtAdpter extends BaseQuickAdapter {

    public MainItenAtAdpter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (PreListBean.ResultBean) item);
    }

    protected void bindProduct(BaseViewHolder holder, PreListBean.ResultBean bean) {
        // "%/" is appended to the day rate before it goes into the proCostRate format; for
        // example, a rate of "0.1" is passed as "0.1%/".
        holder.setText(R.id.proName, bean.getName())
                .setText(R.id.proScore, bean.getGrade())
                .setText(R.id.app_content,"Jumlan maksimum Rp "+ FontUtils.formatNumber(bean.getMaxAmount(), false))
                .setText(R.id.proCostRate, getFormattedString(R.string.proCostRate, bean.getDayRate() + "%/"));
        Glide.with(mContext).load(bean.getLogo()).into((ImageView) holder.getView(R.id.proLogo));
        holder.setText(R.id.proLoanTerm, getFormattedString(R.string.proLoanTerm, bean.getPassTime()));
    }

    /**
     * Reads the format from the application's resources, not the row's context, and fills its
     * placeholder with param through String.format.
     */
    private String getFormattedString(int id, String param) {
        return String.format(App.getInstance().getResources().getString(id), param);
    }

}
