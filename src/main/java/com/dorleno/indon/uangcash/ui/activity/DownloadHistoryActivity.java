/*
 * Lists the products the user has downloaded, fetched from the server once when the screen is
 * created, and opens a product's detail page when a row is tapped. The reply is parsed into
 * historyBean, whose product list feeds the adapter. The click handler reads ids from that same
 * list by position, so the two stay aligned.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.adapter.DownloadHistoryAdpter;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.ProClickListBean;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView historyList;
    private List<String> items = new ArrayList<>();
    private DownloadHistoryAdpter historyAdapter;
    /**
     * Kept after loading so that item clicks can map a row position back to a product id.
     */
    private ProClickListBean historyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_history);
        initView();
        initBase();
        loadHistory();

    }

    private void initView() {
        titleText = findViewById(R.id.app_toole_tiltes);
        titleText.setText("Unduhan saya");
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        historyList = findViewById(R.id.download_history_table);
        historyList.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; rows appear only after loadHistory passes the parsed list to
        // setNewData.
        historyAdapter = new DownloadHistoryAdpter(R.layout.download_history_tab_item_layout,null);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows only exist once historyBean has been set, so the position indexes the same
                // list the adapter shows. The id is passed as text, so 42 becomes "42".
                IntentUtils.openLoanDetail(DownloadHistoryActivity.this,String.valueOf(historyBean.getResult().getProductList().get(position).getId()));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
        }
    }

    private void loadHistory() {

       ApiClient.request(ApiUrls.DOWNLOAD_HISTORY,AppUtils.getCommonParams(),new ApiCallback() {
            @Override
            public void onSuccess(String v) {

                try {

                    historyBean =AppUtils.getGson().fromJson(v,ProClickListBean.class);
                    historyAdapter.setNewData(historyBean.getResult().getProductList());

                } catch (Exception e) {
                    // A reply without the expected result or product list is logged here and
                    // leaves the adapter empty.
                    Log.i("gcers", "historyDownloadList error");
                }
                // The empty view is set after a parsed reply, after a parse error and on failure
                // below, so the empty layout appears whenever the adapter ends up with no rows.
                historyAdapter.setEmptyView(R.layout.activity_download_history_empty, historyList);
            }

            @Override
            public void onFailure(String s) {
                historyAdapter.setEmptyView(R.layout.activity_download_history_empty, historyList);
            }
        });
    }
}
