/*
 * Shows a single image in a dialog, loaded from a remote URL when one was given and otherwise from
 * a drawable resource id.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.ImageLoader;
import com.dorleno.indon.uangcash.widget.CustomRoundAngleImageView;

public class ImgDialog extends BaseDialog {
    String imageUrl ;
    @SuppressLint("ValidFragment")
    public ImgDialog(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    int imageRes;

    public ImgDialog() {
    }

    @SuppressLint("ValidFragment")
    public ImgDialog(int imageRes) {
        this.imageRes = imageRes;
    }

    @Override
    protected void initView() {
        setDialogWidth(280);
        CustomRoundAngleImageView img = rootView.findViewById(R.id.dialog_ing);
        // A non-empty URL wins over imageRes; with the no-argument constructor both are unset, so
        // the resource branch runs with id 0.
        if (imageUrl != null && !"".equals(imageUrl)){
            ImageLoader.loadImage(getContext(),imageUrl,img);
        }else{
            img.setImageResource(imageRes);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_img_dialog;
    }
}
