/*
 * Displays a web page in a JsLoadWebView. The URL comes from the "url" intent extra and the title
 * from the "title" extra. The action bar's back button finishes the activity.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.widget.ActionBar;
import com.dorleno.indon.uangcash.widget.webview.JsLoadWebView;

public class OnlyReadH5Activity extends BaseActivity {

    private JsLoadWebView webView;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_read_h5);
        this.initViews();
    }

    private void initViews() {
        // The status bar is made fully transparent, which is why the title below is offset by the
        // status bar height.
        BarUtils.setStatusBarAlpha(this, 0);
        this.webView = this.findViewById(R.id.webView);

        String url = this.getIntent().getStringExtra("url");
        String title = this.getIntent().getStringExtra("title");

        // A null title becomes an empty string, so the action bar always receives non-null text.
        title = title == null || title.equals("") ? "" : title;

        this.actionBar = this.findViewById(R.id.actionBar);
        this.actionBar.setBackButton(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlyReadH5Activity.this.finish();
            }
        }).setTitle(title, BarUtils.getStatusBarHeight());
        // Without a url extra nothing is loaded and the web view stays blank.
        if (url != null) {
            this.webView.loadPage(url);
        }
    }
}
