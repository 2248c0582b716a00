/*
 * Lists messages as rows of content and creation date, one per MessageInfoBean. bindMessage sets
 * the content text and passes gmtCreate through AppUtils.formatDate to produce the date text.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.MessageInfoBean;
import com.dorleno.indon.uangcash.utils.AppUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter {


    /**
     * Holds the same list object that was passed to the superclass.
     */
    private List<MessageInfoBean> products;

    public MessageListAdapter(int layoutResId, @Nullable List products) {
        super(layoutResId, products);
        this.products = products;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (MessageInfoBean) item);
    }

    protected void bindMessage(BaseViewHolder holder, MessageInfoBean bean) {
        holder.setText(R.id.message_content, bean.getContent());
        holder.setText(R.id.message_date, AppUtils.formatDate(bean.getGmtCreate()));
    }

}
