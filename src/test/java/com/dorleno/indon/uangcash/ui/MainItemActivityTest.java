/*
 * Opens the product list screen for an order key, type and name, then checks that rows show their
 * fields. Each row opens by its link type: the detail screen, an external view intent, a read-only
 * page or a download screen.
 */
package com.dorleno.indon.uangcash.ui;

import static com.dorleno.indon.uangcash.R.id.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.ui.activity.MainItemActivity;

import org.junit.Test;

public class MainItemActivityTest extends AppHarness {
    private static RecyclerView open(String key, String type, String name) {
        MainItemActivity a = start(MainItemActivity.class, new Intent().putExtra("orderKey", key).putExtra("ordertype", type).putExtra("ordername", name));
        assertEquals(name, text(a.getWindow().getDecorView(), app_toole_tiltes));
        RecyclerView list = a.findViewById(itemrecy);
        // A set adapter marks the list as loaded.
        await(() -> list.getAdapter() != null);
        return list;
    }

    private static String click(RecyclerView list, int pos) {
        row(list, pos).performClick();
        // Expected results read as the opened target, then the productId and url extras, with null
        // where an extra is absent.
        return opened("productId", "url");
    }

    @Test
    public void listShowsEntriesAndOpensByLinkType() {
        RecyclerView list = open("new", "1", "Terbaru");
        assertEquals("Dana Kilat|4.8|Jumlan maksimum Rp 3.000.000|Bunga 0.05%/hari|Waktu proses 10 menit",
                text(row(list, 0), proName, proScore, app_content, proCostRate, proLoanTerm));
        assertEquals("LoanDetailActivity 1 null", click(list, 0));
        // The second entry opens a VIEW intent to a store page, so neither extra is set.
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.tunaicepat.app null null", click(list, 1));
        assertEquals("OnlyReadH5Activity null " + server.baseUrl() + "product/3.html", click(list, 2));
        // List type 3 is opened separately, and its first entry opens the download screen with the
        // APK url.
        assertEquals("WebDownActivty null " + server.baseUrl() + "files/danakilat.apk", click(open("fast", "3", "Cair cepat"), 0));
    }
}
