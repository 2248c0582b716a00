/*
 * Robolectric checks of two web page screens. Each screen is started with title and url extras;
 * the test then asserts the action bar text, the url the WebView last loaded, and that tapping the
 * bar's first child finishes the screen.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.ui.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends AppHarness {

    /**
     * shownTitle is the bar text expected, which need not be the title extra:
     * ProductDetailActivity is given no title and shows its own string.
     */
    private static void check(Class<? extends Activity> c, String title, String url, String shownTitle) {
        Activity a = start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("title", title).putExtra("url", url));
        ViewGroup bar = a.findViewById(R.id.actionBar);
        assertEquals(shownTitle + "|", texts(bar));
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void productDetail() {
        check(ProductDetailActivity.class, null, server.baseUrl() + "product/1.html",
                RuntimeEnvironment.getApplication().getString(R.string.txt_title_pro_detail));
    }

    @Test
    public void onlyReadWithAndWithoutExtras() {
        check(OnlyReadH5Activity.class, "Tentang", server.baseUrl() + "cs.html", "Tentang");
        // With neither extra, the bar's title is empty and the WebView's last loaded url is null.
        check(OnlyReadH5Activity.class, null, null, "");
    }
}
