/*
 * Shows balance change records, each with a signed Rupiah amount, a description and a formatted
 * creation time, one per ConversionRecordInfoBean.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.ConversionRecordInfoBean;
import com.dorleno.indon.uangcash.utils.AppUtils;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter {


    public RecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (ConversionRecordInfoBean) item);
    }

    protected void bindRecord(BaseViewHolder holder, ConversionRecordInfoBean bean) {
        String balance = bean.getChangeBalance();
        // Moves the sign in front of the currency: "-500" shows "-Rp 500" and "500" shows "+Rp
        // 500". Any value not starting with "-", including an empty one, gets a plus. The balance
        // must not be null.
        holder.setText(R.id.tip, balance.startsWith("-")?"-Rp "+balance.substring(1):"+Rp "+balance);
        holder.setText(R.id.detail, bean.getDescribeInfo());
        holder.setText(R.id.record_time, AppUtils.formatDate(bean.getGmtCreate()));
    }
}
