/*
 * Fills product cards from UangCrashBean under view type 100: name, grade, button label,
 * introduction, loan term, day rate, maximum amount and logo. The term, rate and amount pass
 * through getFormattedString, which fills a string resource's placeholder; the amount is first
 * formatted by FontUtils.formatNumber. The amount and button get the medium typeface. The term,
 * rate, introduction and amount label get the light typeface. The name and grade keep the layout's
 * font.
 */
package com.dorleno.indon.uangcash.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.utils.FontUtils;

import java.util.List;

public class UangCrashAdapter extends BaseMultiItemQuickAdapter {
    public UangCrashAdapter(List data) {
        super(data);
        // Items must return 100 as their item type for this card layout to be used.
        addItemType(100, R.layout.layout_item_uang_crash);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindUangCrash(helper, (UangCrashBean) item);
    }

    protected void bindUangCrash(BaseViewHolder holder, UangCrashBean bean) {
        // A space is appended to the grade, and "%/" to the day rate before formatting; for
        // example, "0.5" becomes "0.5%/".
        holder.setText(R.id.proName, bean.getName())
                .setText(R.id.proScore, bean.getGrade() + " ")
                .setText(R.id.proBtn, bean.getBtnCopyWriting())
                .setText(R.id.proIntroduction, bean.getIntroduction())
                .setText(R.id.proLoanTerm, getFormattedString(R.string.proLoanTerm, bean.getPassTime()))
                .setText(R.id.proCostRate, getFormattedString(R.string.proCostRate, bean.getDayRate() + "%/"))
                .setText(R.id.proMaxAmount, getFormattedString(R.string.proMaxAmount, FontUtils.formatNumber(bean.getMaxAmount(), false)));
        // skipMemoryCache(true) bypasses Glide's memory cache, while DiskCacheStrategy.ALL keeps
        // both the source and the transformed image on disk. As a result, a logo shown again is
        // read from disk rather than from memory.
        Glide.with(mContext).load(bean.getLogo()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.proLogo));
        ((TextView) holder.getView(R.id.proMaxAmount)).setTypeface(FontUtils.getMediumTypeface());
        ((TextView) holder.getView(R.id.proLoanTerm)).setTypeface(FontUtils.getLightTypeface());
        ((TextView) holder.getView(R.id.proCostRate)).setTypeface(FontUtils.getLightTypeface());
        ((TextView) holder.getView(R.id.proIntroduction)).setTypeface(FontUtils.getLightTypeface());
        ((TextView) holder.getView(R.id.proMaxAmountTxt)).setTypeface(FontUtils.getLightTypeface());
        ((TextView) holder.getView(R.id.proBtn)).setTypeface(FontUtils.getMediumTypeface());
    }

    /**
     * Fills the string resource's placeholder with param through String.format, using the
     * application's resources rather than the row's context.
     */
    private String getFormattedString(int id, String param) {
        return String.format(App.getInstance().getResources().getString(id), param);
    }

}
