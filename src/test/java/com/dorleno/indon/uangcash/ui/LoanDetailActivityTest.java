/*
 * Checks the product detail screen. It covers loading by productId, the loan calculator pickers,
 * scrolling driven by the tabs, the detail link and a submit label that reacts to an installed
 * package. It also covers the error page with retry when the id is unknown or the server is down,
 * and the comment list's expand and like toggles. Pickers are popup ListViews found through the
 * latest popup window.
 */
package com.dorleno.indon.uangcash.ui;

import static com.dorleno.indon.uangcash.R.id.*;
import static com.dorleno.indon.uangcash.R.mipmap.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.bean.CommentsBean;
import com.dorleno.indon.uangcash.server.ApiServer;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class LoanDetailActivityTest extends AppHarness {
    private static ActivityController<LoanDetailActivity> open(String id) {
        return Robolectric.buildActivity(LoanDetailActivity.class, new Intent().putExtra("productId", id)).setup();
    }

    private static View root(String id) {
        return open(id).get().getWindow().getDecorView();
    }

    private static void settle() {
        // Advances the main looper clock by one second, so delayed work posted by clicks runs
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int icon(View v) {
        // Resource id the image was created from, used to tell icon states apart.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String pick(View r, int picker, int pos) {
        r.findViewById(picker).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String shown = "";
        // Records every choice the popup offers, comma separated, before choosing pos. The
        // calculator fields after the choice are appended.
        for (int i = 0; i < list.getCount(); i++) shown += list.getItemAtPosition(i) + ",";
        list.performItemClick(null, pos, pos);
        return shown + text(r, loanAmount, loanTime, loanRequestAmount, loanCardAmount, loanHandleFeeAmount);
    }

    @Test
    public void detailShowsAndCalculates() {
        var c = open("1");
        View r = c.get().getWindow().getDecorView();
        await(() -> text(r, proName).length() > 0);
        // For 500.000 over 7 days, 0.05% a day gives 1.750 interest, so the request is 501.750. A
        // 5% fee of 25.000 leaves 475.000.
        assertEquals("Dana Kilat|4.8 |Persetujuan 4.9 · Pencairan 4.7 · Biaya 4.6|4.6|Rp 500.000|7 hari|Rp 501.750|Rp 475.000|Rp 25.000|Unduh dan pinjam",
                text(r, proName, proScore, proScores, goole, loanAmount, loanTime, loanRequestAmount, loanCardAmount, loanHandleFeeAmount, btnSubmit));
        assertEquals("Usia 21-55 tahun Unduh aplikasi Verifikasi data|Data diperiksa dalam 10 menit", text(row(r.findViewById(loan_condition_list), 0), conditionDes)
                + " " + text(row(r.findViewById(loan_step_list), 0), stepTitle) + " " + text(row(r.findViewById(audit_info_list), 0), stepTitle, stepContent));
        // Index 2 picks 1.500.000. Then 1.500.000 × 0.05% × 7 = 5.250, giving 1.505.250, and the
        // 5% fee of 75.000 leaves 1.425.000.
        assertEquals("Rp 500.000,Rp 1.000.000,Rp 1.500.000,Rp 3.000.000,Rp 1.500.000|7 hari|Rp 1.505.250|Rp 1.425.000|Rp 75.000", pick(r, loanAmount, 2));
        // Changing only the term to 14 days doubles the interest to 10.500, giving 1.510.500,
        // while the fee and the amount received stay the same.
        assertEquals("7 hari,14 hari,30 hari,Rp 1.500.000|14 hari|Rp 1.510.500|Rp 1.425.000|Rp 75.000", pick(r, loanTime, 1));

        View sv = r.findViewById(nestedScrollView);
        String y = "";
        sv.scrollTo(0, 300);
        // Starting from a scrolled position, tabs are selected last to first. Each one brings its
        // section to the top, and tab 0 returns to 0.
        for (int i : new int[]{2, 1, 0}) {
            ((TabLayout) r.findViewById(tabLayout)).getTabAt(i).select();
            settle();
            // computeScroll moves the scroller's current position into scrollY after the looper
            // has advanced.
            sv.computeScroll();
            y += sv.getScrollY() + " ";
        }
        assertEquals(r.findViewById(vies).getTop() + " " + r.findViewById(layoutGuideStart).getTop() + " 0 ", y);

        r.findViewById(btnDetail).performClick();
        assertEquals("ProductDetailActivity " + server.baseUrl() + "product/1.html", opened("url"));
        PackageInfo p = new PackageInfo();
        p.packageName = "com.danakilat.app";
        // After the package the product points to is installed, pause and resume make the screen
        // check again, and submit reads Buka.
        shadowOf(r.getContext().getPackageManager()).installPackage(p);
        c.pause().resume();
        assertEquals("Buka", text(r, btnSubmit));
    }

    @Test
    public void failedLoadShowsErrorAndRetries() {
        View u = root("99");
        await(() -> "Produk tidak ditemukan".equals(lastToast()) && u.findViewById(tv_page_error_retry).isShown());
        // With the server stopped, product 1 shows the error page. Detail and submit then start
        // nothing, and the amount picker only toasts empty!.
        server.stop();
        View r = root("1"), retry = r.findViewById(tv_page_error_retry);
        await(() -> retry.isShown());
        r.findViewById(loanAmount).performClick();
        assertEquals("empty!", lastToast());
        r.findViewById(btnDetail).performClick();
        r.findViewById(btnSubmit).performClick();
        assertEquals(0, started().size());
        // Restarts on the same port so the retry reaches it. The regex drops everything up to the
        // last colon and every slash, so a base URL ending in :8080/ yields 8080.
        server = ApiServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:|/", "")));
        retry.performClick();
        await(() -> text(r, proName).equals("Dana Kilat") && !retry.isShown());
    }

    private static String like(View row) {
        // Like count, heart icon resource and count text colour, joined by spaces.
        return text(row, num) + " " + icon(row.findViewById(zan_bt)) + " " + ((TextView) row.findViewById(num)).getCurrentTextColor();
    }

    private static View comment() {
        RecyclerView list = root("1").findViewById(mrecy);
        // A set adapter means the comments are loaded, and settle lets the rows lay out before the
        // first is taken.
        await(() -> list.getAdapter() != null);
        settle();
        return list.getChildAt(0);
    }

    @Test
    public void commentsExpandAndLikesPersist() {
        loginAsSeedUser();
        View first = comment(), row = ((RecyclerView) first.getParent()).getChildAt(1), more = row.findViewById(las_bt);
        TextView text = row.findViewById(contenxt);
        // The first comment is short, so its expand button is GONE (8). The second is long and
        // collapsed to 3 lines.
        assertEquals("8 3 true", first.findViewById(las_bt).getVisibility() + " " + text.getMaxLines() + " " + more.isShown());
        more.performClick();
        assertEquals("10 " + arroww_02, text.getMaxLines() + " " + icon(more));
        more.performClick();
        assertEquals("3 " + arrow_xia, text.getMaxLines() + " " + icon(more));

        // Expected icon resource and ARGB count colour for the unliked and liked states.
        String off = " " + zans_01 + " " + 0xFF666666, on = " " + zan_choose_ic + " " + 0xFFFFC500;
        assertEquals("Sari 12" + off, text(first, names) + " " + like(first));
        first.findViewById(zan_bt).performClick();
        settle();
        assertEquals("13" + on, like(first));
        // A fresh screen still shows 13 liked, so the like was stored on the server and not only
        // drawn.
        first = comment();
        assertEquals("13" + on, like(first));
        first.findViewById(zan_bt).performClick();
        settle();
        assertEquals("12" + off, like(first));

        // a row bound to a short comment shows the expand button once it holds a long one
        RecyclerView list = (RecyclerView) first.getParent();
        List<CommentsBean.ResultBean> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (CommentsBean.ResultBean b : data) {
            ReflectionHelpers.setField(b, "content", data.get(1).getContent());
        }
        // a comment with no like flag is drawn as liked, and a tap takes the like back
        data.get(0).setIsLike(null);
        list.getAdapter().notifyDataSetChanged();
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(las_bt).getVisibility());
        }
        first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("12" + on, like(first));
        first.findViewById(zan_bt).performClick();
        settle();
        // The row was drawn liked at 12, and the tap takes the like back, dropping it to 11.
        assertEquals("11" + off, like(first));
    }
}
