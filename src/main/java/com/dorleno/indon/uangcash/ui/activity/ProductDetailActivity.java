package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.widget.ActionBar;
import com.dorleno.indon.uangcash.widget.webview.JsLoadWebView;

/**
 * Shows a product detail page in a JsLoadWebView. The URL comes from the "url" intent extra. The
 * title is the txt_title_pro_detail string resource, and the back button finishes the activity.
 */
public class ProductDetailActivity extends BaseActivity {

    private JsLoadWebView webView;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        this.initViews();
    }

    private void initViews() {
        // The status bar is made transparent, so the title is placed using the status bar height.
        BarUtils.setStatusBarAlpha(this, 0);
        this.actionBar = this.findViewById(R.id.actionBar);
        this.actionBar.setBackButton(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.finish();
            }
        }).setTitle(this.getResources().getString(R.string.txt_title_pro_detail), BarUtils.getStatusBarHeight());

        this.webView = this.findViewById(R.id.webView);
        String url = this.getIntent().getStringExtra("url");

        // Without a url extra the web view loads nothing and stays empty.
        if (url != null) {
            this.webView.loadPage(url);
        }
    }
}
