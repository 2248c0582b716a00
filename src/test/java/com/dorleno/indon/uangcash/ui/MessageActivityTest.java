/*
 * Tests the message list: paging by calling onLoadMore and onRefresh directly, and recovery after
 * a load-more fails while the server is down. It also covers the empty view when the server has no
 * messages, and AppUtils.formatDate. The server holds 23 messages, so loading gives 10, 20 and
 * then 23.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.MessageInfoBean;
import com.dorleno.indon.uangcash.server.ApiServer;
import com.dorleno.indon.uangcash.ui.activity.MessageActivity;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.GregorianCalendar;

import org.junit.Test;

public class MessageActivityTest extends AppHarness {

    @Test
    public void pagesLoadUntilShortPageRefreshRestarts() {
        MessageActivity a = start(MessageActivity.class);
        RecyclerView list = a.findViewById(R.id.message_list_table);
        BaseQuickAdapter ad = (BaseQuickAdapter) list.getAdapter();
        SmartRefreshLayout r = a.findViewById(R.id.message_refresh_layout);
        await(() -> ad.getData().size() == 10 && list.getChildCount() > 0);
        String d = ((MessageInfoBean) ad.getData().get(0)).getGmtCreate();
        assertEquals("Selamat bergabung, bonus 1500 koin sudah masuk.|" + AppUtils.formatDate(d) + "|",
                texts(list.getChildAt(0)));
        // The second load brings only 3, a short page, and the third adds nothing. Afterwards one
        // footer marks the end of the list.
        for (int n : new int[]{20, 23, 23}) {
            a.onLoadMore(r);
            awaitNetwork();
            assertEquals(n, ad.getData().size());
        }
        assertEquals(1, ad.getFooterLayoutCount());
        a.onRefresh(r);
        awaitNetwork();
        // Refresh goes back to the first page of 10 and removes the end footer.
        assertEquals(10, ad.getData().size());
        assertEquals(0, ad.getFooterLayoutCount());
    }

    @Test
    public void failedLoadMoreLetsTheNextOneRun() {
        MessageActivity a = start(MessageActivity.class);
        RecyclerView list = a.findViewById(R.id.message_list_table);
        BaseQuickAdapter ad = (BaseQuickAdapter) list.getAdapter();
        await(() -> ad.getData().size() == 10 && list.getChildCount() > 0);
        // The port is the text after the last colon with slashes removed, so the server can be
        // restarted at the same address.
        String port = server.baseUrl().replaceAll(".*:|/", "");
        server.stop();
        // Scrolling to the end triggers a load-more while the server is down, and it fails.
        list.scrollBy(0, 100000);
        awaitNetwork();
        server = ApiServer.start(Integer.parseInt(port));
        // Scrolling back up and down again triggers another load-more. That one succeeds, so the
        // failed load did not leave loading blocked.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        awaitNetwork();
        assertEquals(20, ad.getData().size());
    }

    @Test
    public void noMessagesShowsEmptyView() throws Exception {
        // Replaces the messages array in the server's seed data with an empty one before
        // restarting it.
        restartServerWith("\"messages\": \\[[^]]*]", "\"messages\": []");
        RecyclerView list = start(MessageActivity.class).findViewById(R.id.message_list_table);
        await(() -> list.getChildCount() > 0);
        assertEquals("Belum ada notifikasi|", texts(list));
    }

    @Test
    public void formatDate() {
        // Month 0 is January, and the expected text is dd-MM-yyyy HH:mm in local time.
        long t = new GregorianCalendar(2024, 0, 31, 13, 5).getTimeInMillis();
        assertEquals("31-01-2024 13:05", AppUtils.formatDate(String.valueOf(t)));
        // A value that is not a number comes back unchanged.
        assertEquals("kemarin", AppUtils.formatDate("kemarin"));
    }
}
