/*
 * Shows the user's messages as a paged list. autoRefresh in initViews triggers onRefresh, which
 * calls loadFirstPage to replace the messages list with page 1. Each load-more gesture calls
 * onLoadMore, which derives the next page number from the current message count and calls loadPage
 * to append that page. The footer's presence is the shared end-of-list flag. loadPage attaches it
 * on an empty or short page, loadFirstPage removes it, and onLoadMore checks it before requesting
 * anything.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.MessageListAdapter;
import com.dorleno.indon.uangcash.bean.MessageInfoBean;
import com.dorleno.indon.uangcash.bean.MessageListResultBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged message list with pull-to-refresh and load-more. A footer view marks that the last page has
 * been reached.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    private ImageView backButton;
    private TextView titleView;

    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Both loaders write into this one list. Its size is the input to the page-number calculation
     * in onLoadMore.
     */
    private List<MessageInfoBean> messages = new ArrayList<>();
    /**
     * The footer is inflated once with no parent and is reused each time the end of the list is
     * reached.
     */
    private View footerView;
    private Integer pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // One page size serves three purposes: the request param, the short-page check that finds
        // the last page, and the next page number in onLoadMore().
        pageSize = 10;
        this.initViews();
        setStatusBar();
    }

    private void initViews() {
        this.backButton = this.findViewById(R.id.app_brek);
        this.backButton.setOnClickListener(this);
        this.titleView = this.findViewById(R.id.app_toole_tiltes);
        titleView.setText("Notifikasi");

        this.refreshLayout = this.findViewById(R.id.message_refresh_layout);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);

        this.recyclerView = this.findViewById(R.id.message_list_table);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_product_list_footer_no_data, null);
        // The adapter starts with no data. Rows appear only after the first refresh completes.
        adapter = new MessageListAdapter(R.layout.layout_item_message_list, null);
        this.recyclerView.setAdapter(adapter);

        // autoRefresh fires the onRefresh listener, so the first page is loaded through
        // loadFirstPage rather than by a direct call here.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
        }
    }

    private void loadFirstPage() {
        // The end-of-list footer is removed so a fresh first page can load more again, since
        // onLoadMore() refuses to load while any footer is present.
        adapter.removeAllFooterView();

        //加载数据
        HttpParams params = AppUtils.getCommonParams();
        params.put("pageNo", "1");
        params.put("pageSize", pageSize + "");
        ApiClient.request(ApiUrls.MESSAGE_LIST,
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The refresh is finished before parsing, so the indicator stops even if
                        // parsing throws below.
                        refreshLayout.finishRefresh();
                        try {
                            MessageListResultBean requestListInfoBean = AppUtils.getGson().fromJson(result, MessageListResultBean.class);
                            // A null or empty result shows the empty layout. The list is still
                            // cleared below, so stale rows from an earlier refresh do not remain.
                            if (requestListInfoBean.getResult() == null || requestListInfoBean.getResult().size() <= 0) {
                                adapter.setEmptyView(R.layout.app_mesag_layout, recyclerView);
                            }
                            // Clearing before adding makes a refresh replace the list instead of
                            // appending to it.
                            messages.clear();
                            if (requestListInfoBean.getResult() != null) {
                                messages.addAll(requestListInfoBean.getResult());
                            }
                            adapter.setNewData(messages);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // A parse error is logged and the list is left as it was.
                            Log.i("gcers","list errore");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // On failure the existing messages are kept, the empty layout is set, and
                        // the refresh is finished.
                        adapter.setEmptyView(R.layout.app_mesag_layout, recyclerView);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Requests one page and appends its rows to messages. It is called only from onLoadMore, which
     * supplies a page number of at least 2.
     */
    private void loadPage(Integer pageNo) {
        HttpParams params = AppUtils.getCommonParams();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        ApiClient.request(ApiUrls.MESSAGE_LIST,
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        refreshLayout.finishRefresh();
                        try {
                            MessageListResultBean requestListInfoBean = AppUtils.getGson().fromJson(result, MessageListResultBean.class);
                            List<MessageInfoBean> moredata = requestListInfoBean.getResult();
                            // An empty page means there is no more data. The footer marks the end
                            // and blocks further loads in onLoadMore().
                            if (moredata == null || moredata.size() <= 0) {
                                adapter.setFooterView(footerView);
                                adapter.notifyDataSetChanged();
                            } else {
                                messages.addAll(requestListInfoBean.getResult());
                                // With pageSize 10, a page of 7 rows is short, so the footer is
                                // set and the end is recorded. A full page of 10 removes the
                                // footer so loading can continue.
                                if (moredata.size() < pageSize.intValue()) {
                                    adapter.setFooterView(footerView);
                                } else {
                                    adapter.removeFooterView(footerView);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // This is reached in both branches, so the load-more indicator always
                            // stops after a successful response.
                            refreshLayout.finishLoadMore();
                        } catch (Exception e) {
                            refreshLayout.finishLoadMore();
                            Log.i("gcers","list errore");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // A failed load-more keeps the rows already shown and sets the empty
                        // layout.
                        adapter.setEmptyView(R.layout.app_mesag_layout, recyclerView);
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer is only attached after an empty or short page, so its presence means no
        // further pages exist and no request is sent.
        if (adapter.getFooterLayoutCount() > 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The next page is computed from the row count with integer division. For 10 messages
            // this gives 10/10 = 1, then 2. For 20 messages it gives 2, then 3. For 25 it also
            // gives 2, then 3. A quotient of zero is raised to 1 before the increment.
            Integer pageNo = messages.size() / pageSize;
            if (pageNo == 0) {
                pageNo = 1;
            }
            pageNo++;
            loadPage(pageNo);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every pull-to-refresh restarts from page 1 and clears the end-of-list footer.
        loadFirstPage();
    }
}
