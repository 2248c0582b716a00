/*
 * Exercises the coin exchange screen against the test server. open waits until the option grid has
 * four entries and the balance text matches. records opens the exchange history and flattens it to
 * text with timestamps masked. The tests compare those strings before and after an exchange: the
 * seed user starts at 1500 with one registration bonus record, option 2 costs 1000 koin, and
 * afterwards the balance shows 500.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.ui.activity.GoldActivity;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class GoldActivityTest extends AppHarness {

    private static GoldActivity open(String balance) {
        GoldActivity a = start(GoldActivity.class);
        RecyclerView grid = a.findViewById(R.id.golde);
        // Waits on both the row count and the balance text, so later asserts see the options
        // loaded and the balance expected at this point.
        await(() -> grid.getChildCount() == 4 && ((TextView) a.findViewById(R.id.user_appgold)).getText().equals(balance));
        return a;
    }

    private static String records(GoldActivity a) {
        a.findViewById(R.id.exchange_record).performClick();
        RecyclerView list = a.findViewById(R.id.records);
        await(() -> list.getChildCount() > 0);
        // Timestamps look like dd-MM-yyyy HH:mm and change from run to run, so each is replaced by
        // D to keep the expected strings fixed.
        return texts(list).replaceAll("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d", "D");
    }

    @Test
    public void tappedOptionIsExchanged() {
        loginAsSeedUser();
        GoldActivity a = open("1500");
        RecyclerView grid = a.findViewById(R.id.golde);
        assertEquals(" 1000|koin|Rp 100000|", texts(grid.getChildAt(2)));
        assertEquals("Bonus pendaftaran|D|+Rp 1500|", records(a));
        grid.getChildAt(2).findViewById(R.id.golde_app_bt).performClick();
        awaitNetwork();
        // onRefresh is called directly, without a pull gesture, so that balance and records reload
        // after the exchange.
        a.onRefresh((SmartRefreshLayout) a.findViewById(R.id.message_refresh_layout));
        awaitNetwork();
        assertEquals("Tukar 1000 koin|D|-Rp 100000|Bonus pendaftaran|D|+Rp 1500|", records(a));
        open("500");
    }

    @Test
    public void beyondBalanceRefusedGuestSeesErrorLayout() {
        loginAsSeedUser();
        ((RecyclerView) open("1500").findViewById(R.id.golde)).getChildAt(3).findViewById(R.id.golde_app_bt).performClick();
        awaitNetwork();
        assertEquals("Saldo tidak cukup", lastToast());
        open("1500");
        // An empty user id puts the screen in guest mode, and the record list then holds only its
        // empty-state row.
        UserSession.setUserId("");
        assertEquals("Belum ada data|", records(start(GoldActivity.class)));
    }
}
