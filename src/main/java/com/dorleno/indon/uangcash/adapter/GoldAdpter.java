/*
 * Shows gold packages as rows, where each item is a two-element list of integers: index 0 is the
 * gold count and index 1 is the price in Rp. bindGold writes both texts and registers the price
 * button as a child click target, so the adapter's child-click listener receives taps on it. It
 * also switches the visibility of two side views by row position.
 */
package com.dorleno.indon.uangcash.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;

import java.util.List;

public class GoldAdpter extends BaseQuickAdapter {

    public GoldAdpter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGold(helper, (List) item);
    }

    //     List     lsit.get  0 金币数  1金额
    protected void bindGold(BaseViewHolder holder, List<Integer> list) {
        //设置金币数量
        holder.setText(R.id.app_gold, " " + String.valueOf(list.get(0)));
        //设置对首的金额
        holder.setText(R.id.golde_app_bt, "Rp " + String.valueOf(list.get(1)))
                .addOnClickListener(R.id.golde_app_bt);

        View rightView = holder.getView(R.id.viewright);//右侧点担当点
        View leftView = holder.getView(R.id.viewleft);//左侧点担当点


        //每排的第一个 和每一个 下边横线有区别
        if (holder.getLayoutPosition()%2==0){
            rightView.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
        }else {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        }

    }
}
