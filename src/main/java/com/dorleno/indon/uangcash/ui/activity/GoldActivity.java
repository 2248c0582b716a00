/*
 * Shows a wallet screen with two tabs. One tab lists exchange options in a two-column grid with
 * the user's balance. The other lists past exchange records inside a pull-to-refresh container.
 * onCreate builds both lists, wires the tab, back and refresh listeners, then fetches the options
 * and the records over the network, and the callbacks fill the adapters held in fields. Switching
 * tabs only toggles visibility, text colour and an underline, so both lists stay loaded, and
 * tapping a child view of an option item posts its first value as an exchange amount.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.adapter.GoldAdpter;
import com.dorleno.indon.uangcash.adapter.RecordAdapter;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.bean.ConversionRecordListBean;
import com.dorleno.indon.uangcash.bean.GoldeBean;
import android.support.v7.widget.LinearLayoutManager;
import com.dorleno.indon.uangcash.utils.UiUtils;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class GoldActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private TextView        exchangeMoneyTab;
    private TextView        exchangeRecordTab;
    private TextView        titleText;
    private ImageView       backButton;
    /**
     * Filled from the options response only when that response has a non-empty draw list.
     */
    private TextView        balanceText;
    private RecyclerView    goldRecycler;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView    recordRecycler;

    /**
     * Both adapters start with null data and are filled later by setNewData in the network
     * callbacks.
     */
    private GoldAdpter      goldAdapter;
    private RecordAdapter   recordAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_gold_layout);

        // initBase runs before initViews, against the content view just set.
        initBase();
        initViews();
    }

    private void initViews() {
        // The lists are built first because switchTab below goes through showMoneyTab, which
        // touches both recyclers and the refresh layout; each must be found before that call.
        initGoldList();
        initRecordList();

        refreshLayout = findViewById(R.id.message_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down is used; records come back in one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh starts a refresh that reaches onRefresh, so together with the direct
        // loadRecords call below the records can be requested twice at start-up.
        refreshLayout.autoRefresh();

        balanceText = findViewById(R.id.user_appgold);
        exchangeMoneyTab = findViewById(R.id.exchange_money);
        exchangeMoneyTab.setOnClickListener(this);
        exchangeRecordTab = findViewById(R.id.exchange_record);
        exchangeRecordTab.setOnClickListener(this);

        titleText = findViewById(R.id.app_toole_tiltes);
        titleText.setText("Dompetku");
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);

        // These run after the tab views are found, since each one measures its tab's text.
        adjustMoneyLine();
        adjustRecordLine();
        // The screen starts on the exchange tab.
        switchTab(1);
        loadGoldData();
        loadRecords();
    }

    private void initGoldList() {
        goldRecycler = findViewById(R.id.golde);
        goldRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goldAdapter = new GoldAdpter(R.layout.app_wallet_item_layout, null);
        goldRecycler.setAdapter(goldAdapter);
        goldAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each data item of this adapter is itself a List. Its first element, turned into
                // text by string concatenation, becomes the amount, so an item [50, ...] submits
                // "50".
                List list = (List) adapter.getData().get(position);
                submitExchange(list.get(0)+"");
            }
        });
    }

    private void initRecordList() {
        recordRecycler = findViewById(R.id.records);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RecordAdapter(R.layout.app_wallet_record_item_layout, null);
        recordRecycler.setAdapter(recordAdapter);
    }


    /**
     * Page 1 shows the exchange tab and page 2 the record tab; any other value changes nothing.
     */
    private void switchTab(int page) {
        switch (page) {
            case 1:
                showMoneyTab();
                break;
            case 2:
                showRecordTab();
            default:
                break;
        }
    }

    private void showMoneyTab() {
        showMoneyLine();
        hideRecordLine();

        exchangeMoneyTab.setTextColor(AppUtils.getColor(R.color.main));
        exchangeRecordTab.setTextColor(Color.parseColor("#999999"));

        // INVISIBLE rather than GONE keeps each hidden view's space in the layout. Hiding the
        // refresh layout with the records means pull-to-refresh only takes touches on the record
        // tab.
        goldRecycler.setVisibility(View.VISIBLE);
        recordRecycler.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
    }

    private void showMoneyLine() {
        findViewById(R.id.exchange_money_line).setVisibility(View.VISIBLE);
    }

    private void hideMoneyLine() {
        findViewById(R.id.exchange_money_line).setVisibility(View.INVISIBLE);
    }

    /**
     * Sets equal left and right margins so the underline spans the tab's text width, centred
     * within half the screen. With a 1080 px screen and 200 px of text, each margin is (540 - 200)
     * / 2 = 170. Copying into new LinearLayout params keeps the line's width and height while
     * replacing its margins.
     */
    private void adjustMoneyLine() {
        View line = findViewById(R.id.exchange_money_line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(line.getLayoutParams());
        String text = exchangeMoneyTab.getText().toString();
        int width = (int)  exchangeMoneyTab.getPaint().measureText(text);
        lp.setMargins((UiUtils.getScreenWidth() / 2 - width) / 2,0,(UiUtils.getScreenWidth() / 2 - width) / 2,0);
        line.setLayoutParams(lp);
    }

    private void showRecordTab() {
        showRecordLine();
        hideMoneyLine();

        exchangeMoneyTab.setTextColor(Color.parseColor("#999999"));
        exchangeRecordTab.setTextColor(AppUtils.getColor(R.color.main));

        goldRecycler.setVisibility(View.INVISIBLE);
        recordRecycler.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showRecordLine() {
        findViewById(R.id.exchange_record_line).setVisibility(View.VISIBLE);
    }

    private void hideRecordLine() {
        findViewById(R.id.exchange_record_line).setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the same centring as adjustMoneyLine, measured on the record tab's text.
     */
    private void adjustRecordLine() {
        View line = findViewById(R.id.exchange_record_line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(line.getLayoutParams());
        String text = exchangeRecordTab.getText().toString();
        int width = (int)  exchangeRecordTab.getPaint().measureText(text);
        lp.setMargins((UiUtils.getScreenWidth() / 2 - width) / 2,0,(UiUtils.getScreenWidth() / 2 - width) / 2,0);
        line.setLayoutParams(lp);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen through onBackPressed; the two tab views switch panes.
        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.exchange_money:
                switchTab(1);
                break;
            case R.id.exchange_record:
                switchTab(2);
            default:
                break;
        }
    }

    /**
     * Fetches exchange options with empty params. On success the grid data and balance are
     * replaced together. An empty or missing draw list leaves both as they were and sets the error
     * layout as the grid's empty view.
     */
    public void loadGoldData() {
        ApiClient.request(ApiUrls.GOLD_INFO, new HttpParams(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                GoldeBean goldeBean = AppUtils.getGson().fromJson(response, GoldeBean.class);
                if (goldeBean.getResult().getDrawList() != null && goldeBean.getResult().getDrawList().size() != 0) {
                    goldAdapter.setNewData(goldeBean.getResult().getDrawList());
                    balanceText.setText(goldeBean.getResult().getTotalBalance()+"");
                } else {
                    goldAdapter.setEmptyView(R.layout.gold_mesg_error, recordRecycler);
                }
            }

            @Override
            public void onError(String response) {


            }
        });
    }

    /**
     * Sends the common params plus "record" = "0". Both callbacks end the refresh animation, so
     * the spinner started by autoRefresh or a pull stops whether the request succeeds or fails.
     */
    public void loadRecords() {
        HttpParams params = AppUtils.getCommonParams();
        params.put("record", "0");

        ApiClient.request(ApiUrls.EXCHANGE_RECORDS, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ConversionRecordListBean recordListBean = AppUtils.getGson()
                        .fromJson(response, ConversionRecordListBean.class);
                refreshLayout.finishRefresh();
                recordAdapter.notifyDataSetChanged();
                // A null or empty result sets the error layout as the empty view without calling
                // setNewData, so rows already in the adapter are kept.
                if (recordListBean.getResult() == null || recordListBean.getResult().size() == 0) {
                    recordAdapter.setEmptyView(R.layout.gold_mesg_error, recordRecycler);
                } else {
                    recordAdapter.setNewData(recordListBean.getResult());
                }
            }

            @Override
            public void onError(String response) {
                refreshLayout.finishRefresh();
                recordAdapter.setEmptyView(R.layout.gold_mesg_error, recordRecycler);
            }
        });
    }

    /**
     * Clears any footer views, then requests the records again; this is the path a pull-down
     * takes.
     */
    public void reloadRecords() {
        recordAdapter.removeAllFooterView();
        loadRecords();
    }

    /**
     * Posts the given amount with the common params to the exchange endpoint; neither callback
     * updates the balance or the records.
     */
    public void submitExchange(String amount) {
        HttpParams params = AppUtils.getCommonParams();
        params.put("amount", amount);
        ApiClient.request(ApiUrls.EXCHANGE, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {


            }

            @Override
            public void onError(String response) {

            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        reloadRecords();
    }
}
