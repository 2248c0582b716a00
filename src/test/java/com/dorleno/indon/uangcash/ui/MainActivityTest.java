/*
 * Checks that the home screen lists products and tab entries from the server. It also checks that
 * tapping a product row or a tab opens the expected screen with the expected extras.
 */
package com.dorleno.indon.uangcash.ui;

import static com.dorleno.indon.uangcash.R.id.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.dorleno.indon.uangcash.*;

import org.junit.Test;

public class MainActivityTest extends AppHarness {
    @Test
    public void homeShowsProductsAndOpensDetailAndTab() {
        MainActivity a = start(MainActivity.class);
        RecyclerView list = a.findViewById(main_recy), tabs = a.findViewById(main_tab_recy);
        // Tab row 2 is awaited too, so the tab list has filled before its rows are used.
        await(() -> row(list, 0) != null && row(tabs, 2) != null);
        assertEquals("Dana Kilat|4.8 |Ajukan|Cair dalam 10 menit, tanpa jaminan|Waktu proses 10 menit|Bunga 0.05%/hari|Rp 3.000.000",
                text(row(list, 0), proName, proScore, proBtn, proIntroduction, proLoanTerm, proCostRate, proMaxAmount));
        row(list, 3).performClick();
        // Row 3 carries product id 4.
        assertEquals("LoanDetailActivity 4", opened("productId"));
        row(tabs, 1).findViewById(tab_tx).performClick();
        assertEquals("MainItemActivity hot 2 Populer", opened("orderKey", "ordertype", "ordername"));
    }
}
