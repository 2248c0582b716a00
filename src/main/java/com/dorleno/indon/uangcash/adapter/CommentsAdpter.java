/*
 * Shows user comments, each with a like toggle and an expand/collapse arrow. bindComment fills a
 * row and wires two buttons. The like button flips isLike and likeNum on the bean, animates the
 * icon through animateLikeChange and animateLikePulse, then posts the new state through
 * likeComment. The arrow button switches the content between 10 and 3 lines. A one-time pre-draw
 * check reads the laid-out line count to decide whether the arrow shows at all. Like state is kept
 * on the bean, so a rebound row shows the latest flag and count.
 */
package com.dorleno.indon.uangcash.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.CommentsBean;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.ImageLoader;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class CommentsAdpter extends BaseQuickAdapter {
    public CommentsAdpter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (CommentsBean.ResultBean) item);
    }

    protected void bindComment(BaseViewHolder holder, CommentsBean.ResultBean bean) {

        // A null or empty count is written back to the bean as "0", so the Integer.parseInt calls
        // in the click handler always get a number.
        if (bean.getLikeNum() == null || bean.getLikeNum().equals("")) {
            bean.setLikeNum("0");

        }

        holder.setText(R.id.names, bean.getNickName());
        // Appending "" turns a null content into the text "null".
        holder.setText(R.id.contenxt, bean.getContent() + "");
        // A recycled row may still hold the 3-line limit of its last comment, which would cut the
        // line count that the check below reads.
        ((TextView) holder.getView(R.id.contenxt)).setMaxLines(Integer.MAX_VALUE);
        holder.setText(R.id.num, bean.getLikeNum());//设置点赞总人数

        ImageView imgview = (ImageView) holder.getView(R.id.img_other);

        //设置头像
        ImageLoader.loadAvatar(mContext, bean.getAvatar(), imgview);


        // Any isLike value other than "0", null included, is drawn as liked.
        if ("0".equals(bean.getIsLike())) {//没有点过赞
            holder.setImageResource(R.id.zan_bt, R.mipmap.zans_01);//没有点过赞
            holder.setTextColor(R.id.num, Color.parseColor("#666666"));

        } else {//有点过赞
            holder.setImageResource(R.id.zan_bt, R.mipmap.zan_choose_ic);
            holder.setTextColor(R.id.num, Color.parseColor("#FFC500"));

        }

        // Each bind sets a new listener that captures this row's bean and holder, replacing the
        // listener left by the row's previous item.
        holder.getView(R.id.zan_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //还没有点过赞
                if ("0".equals(bean.getIsLike())) {
                    bean.setIsLike("1");//自己变为点过赞
                    // The view is updated first, from the bean's old count, and then the bean is
                    // given the same new value. For example, "12" shows 13 and stores "13".
                    holder.setText(R.id.num, "" + (Integer.parseInt(bean.getLikeNum()) + 1));
                    bean.setLikeNum((Integer.parseInt(bean.getLikeNum()) + 1) + "");

                    animateLikeChange(holder, "#FFC500", R.mipmap.zan_choose_ic);
                } else {
                    //已经点过赞
                    bean.setIsLike("0");//变为没有点过赞
                    // Unliking subtracts one in the same order, so "13" becomes "12" in both the
                    // view and the bean.
                    holder.setText(R.id.num, "" + (Integer.parseInt(bean.getLikeNum()) - 1));
                    bean.setLikeNum((Integer.parseInt(bean.getLikeNum()) - 1) + "");

                    animateLikeChange(holder, "#666666", R.mipmap.zans_01);
                }
                // This call runs after the local flip, so the likeType it sends is the new state:
                // "1" after a like, "0" after an unlike.
                likeComment(bean);

            }
        });

        holder.getView(R.id.las_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView textView = (TextView) holder.getView(R.id.contenxt);

                // A status of "0" means collapsed, so the click expands to 10 lines. Any other
                // value collapses back to 3 lines and resets the status to "0".
                if (bean.getStatus().equals("0")) {//展开详情
                    textView.setMaxLines(10);
                    bean.setStatus("1");
                    holder.setImageResource(R.id.las_bt, R.mipmap.arroww_02);//箭头朝上
                } else {
                    //收起详情
                    textView.setMaxLines(3);
                    bean.setStatus("0");
                    holder.setImageResource(R.id.las_bt, R.mipmap.arrow_xia);//箭头朝下
                }

                textView.setText(bean.getContent());
            }
        });

        //获取评论内容的行数
        holder.getView(R.id.contenxt).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before doing anything, so the line count is read
                // once per bind. The read happens after layout, when getLineCount is valid.
                holder.getView(R.id.contenxt).getViewTreeObserver().removeOnPreDrawListener(this);
                TextView textView = (TextView) holder.getView(R.id.contenxt);
                LogUtils.e("TextView 行数：" + textView.getLineCount());

                //TextView 行数：0或1或2或3不显示
                if (textView.getLineCount() == 0 || textView.getLineCount() == 1 || textView.getLineCount() == 2 || textView.getLineCount() == 3) {
                    // Content of three lines or fewer shows the arrow as GONE, because nothing is
                    // cut. Content of, say, five lines shows the arrow and is trimmed to 3 lines.
                    holder.getView(R.id.las_bt).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.las_bt).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.contenxt)).setMaxLines(3);
                }
                // Returning false cancels this draw pass. The next pass draws the row with the new
                // line limit and arrow visibility.
                return false;
            }
        });

    }

    //点赞/取消接口
    public void likeComment(CommentsBean.ResultBean bean) {
        // Sends the common parameters plus the product id, the comment id, and the bean's current
        // isLike as likeType. Both callbacks are empty, so the row keeps its local change whatever
        // the server answers.
        HttpParams param = AppUtils.getCommonParams();
        param.put("productId", bean.getProductId());
        param.put("commentId", bean.getId());
        param.put("likeType", bean.getIsLike());
        ApiClient.post(ApiUrls.LIKE_COMMENT, param, new ApiCallback() {

            @Override
            public void onSuccess(String results) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Shrinks the like icon to a tenth of its size, about its centre, over 200 ms. Only when that
     * animation ends are the icon and the count colour swapped, and then animateLikePulse grows
     * the icon back, so the swap happens while the icon is smallest. The color argument must be a
     * string that Color.parseColor accepts, such as "#FFC500".
     */
    public void animateLikeChange(BaseViewHolder holder, String color, int icon) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        as.addAnimation(sa);
        holder.getView(R.id.zan_bt).startAnimation(as);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                System.out.println("CommentsAdpter.onAnimationEnd");
                holder.setImageResource(R.id.zan_bt, icon);
                holder.setTextColor(R.id.num, Color.parseColor(color));

                animateLikePulse(holder);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("CommentsAdpter.onAnimationRepeat");
            }
        });
    }

    /**
     * Scales the icon from 0.1 back to full size, about its centre, over 200 ms. No fill-after is
     * set, so the view ends at its normal size.
     */
    public void animateLikePulse(BaseViewHolder holder) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        as.addAnimation(sa);
        holder.getView(R.id.zan_bt).startAnimation(as);
    }
}
