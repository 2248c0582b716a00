/*
 * Opens a given URL either in the system browser or in an in-app WebView that can hand off
 * downloads and store links. The "down" and "url" extras are read first, then the WebViewClient
 * and download listener are installed, and only then is the page loaded. With the down flag absent
 * or "0", any navigation inside the page leaves the app: store links go to the Play Store app, and
 * anything else reopens the starting URL in a browser. onPause finishes the activity, so whatever
 * leaves the screen also closes it.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AppUtils;

public class WebDownActivty extends BaseActivity {

    String url;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView periodText;
    /**
     * Starts as "0" but is overwritten by the "down" extra; a null extra is treated the same as
     * "0" in both override methods.
     */
    private String downFlag = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_downweb_layout);
        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.app_down_web);
        periodText = findViewById(R.id.perod_tx);
        downFlag = getIntent().getStringExtra("down");
        url = getIntent().getStringExtra("url");
        // A download found by the page is handed to AppUtils.startDownload, and the progress views
        // are hidden. progressBar is assigned further down, but before loadUrl, so it is set
        // before any download can start.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                AppUtils.startDownload(WebDownActivty.this, false, url);
                progressBar.setVisibility(View.GONE);
                periodText.setVisibility(View.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(url + "========ssssssss");


                if (downFlag == null || downFlag.equals("0")) {
                    if (url.contains("market://")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(WebDownActivty.this.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true in every branch tells the WebView that this method handled the
                // navigation itself.
                return true;
            }

            // Same branching for API 21 and later, except that with a flag other than "0" it
            // returns whatever the super string overload returns, instead of loading the link
            // itself.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (downFlag == null || downFlag.equals("0")) {
                    if (request.getUrl().toString().contains("market://")) {
                        Uri uri = Uri.parse(request.getUrl().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(WebDownActivty.this.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        finish();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // Google Play web addresses skip the WebView and go straight to an external viewer, and
        // this screen finishes.
        if (url.contains("https://play.google.com/")) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that opening the browser or Play Store, or any other exit,
        // closes this screen, so returning never lands on a stale page.
        finish();
    }
}
