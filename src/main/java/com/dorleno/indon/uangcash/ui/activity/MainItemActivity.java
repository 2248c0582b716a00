/*
 * Shows a list of entries fetched from the PRE_LIST endpoint, filtered by the orderKey and
 * orderType intent extras, under a title taken from the ordername extra. onCreate reads the extras
 * and starts the request. The success callback parses a PreListBean, builds the adapter and
 * attaches a click listener. A tap routes on the item's linkType string to one of three places:
 * the LoanDetailActivity screen, AppUtils.openProduct with a ProductInfoBean, or a web page
 * through IntentUtils.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.MainItenAtAdpter;
import com.dorleno.indon.uangcash.bean.PreListBean;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.PageStats;
import com.zhouyou.http.model.HttpParams;

public class MainItemActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MainItenAtAdpter adapter;
    private ImageView backButton;
    private TextView titleView;
    /**
     * These are filled from intent extras in onCreate under the keys "orderKey", "ordertype" and
     * "ordername". The last two keys are lowercase, so a sender must use exactly these spellings.
     * A missing extra leaves the field null.
     */
    private String orderKey;
    private String orderType;
    private String orderName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_item_layout_activty);
        // Three separate page events are recorded on every open of this screen.
        PageStats.onMainItemOpen();
        PageStats.onProductListOpen();
        PageStats.onOrderListOpen();
        setStatusBar();
        recyclerView=findViewById(R.id.itemrecy);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        titleView=findViewById(R.id.app_toole_tiltes);
        backButton=findViewById(R.id.app_brek);
        orderKey=getIntent().getStringExtra("orderKey");
        orderType=getIntent().getStringExtra("ordertype");
        orderName=getIntent().getStringExtra("ordername");
        titleView.setText(orderName);
        // The request is asynchronous, so the list stays without an adapter until the success
        // callback runs.
        loadPreList();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The linkUrl extra is only printed here and is not otherwise read by this class.
        System.out.println(getIntent().getStringExtra("linkUrl")+"===============main===============");
    }

    /**
     * Sends orderKey and orderType as request params and fills the list from the response. The
     * adapter and its click listener are created inside the success callback.
     */
    private void loadPreList() {
        HttpParams preparams=new HttpParams();
        preparams.put("orderKey",orderKey);
        preparams.put("orderType",orderType);
        ApiClient.request(ApiUrls.PRE_LIST, preparams, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                PreListBean preListBean=AppUtils.getGson().fromJson(response, PreListBean.class);
        // A new adapter replaces any previous one each time a response arrives. onFailure does
        // nothing, so after a failed request the RecyclerView has no adapter and shows nothing.
        adapter=new MainItenAtAdpter(R.layout.mainitemactivity_item,preListBean.getResult());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped item is read back from the adapter's own data by position, so
                        // it matches what the row displays.
                        PreListBean.ResultBean bean = (PreListBean.ResultBean) adapter.getData().get(position);
                        System.out.println(bean.getLinkType()+":::::"+bean.getActivityUrl()+"::::::::::"+bean.getDownloadUrl()+":::::::::"+bean.getOpenType());
                        // linkType is compared as a string. Any value other than "0", "1" or "2"
                        // makes the tap do nothing.
                        switch (bean.getLinkType()){
                            //0 进入平台下款列表，1跳app下载，2跳转h5
                            case "0":
                                Intent intent = new Intent(getContext(), LoanDetailActivity.class);
                                intent.putExtra("productId", bean.getId());
                                startActivity(intent);
                                break;
                            case "1":
                                ProductInfoBean infoBean = new ProductInfoBean();
                                // openType and id must hold decimal integer text, because
                                // Integer.parseInt throws NumberFormatException otherwise.
                                infoBean.setOpenType(Integer.parseInt(bean.getOpenType()));
                                infoBean.setDownloadUrl(bean.getDownloadUrl());
                                infoBean.setId(Integer.parseInt(bean.getId()));
                                infoBean.setAfAppid(bean.getAfAppid());
                                infoBean.setPackageName(bean.getPackageName());
                                // The bean carries the open type, download URL, id, afAppid and
                                // package name that openProduct receives.
                                AppUtils.openProduct(infoBean, MainItemActivity.this);
                                break;
                            case "2":
                                IntentUtils.openWebPage(MainItemActivity.this,bean.getActivityUrl());
                                break;
                        }
                    }
                });
            }
            @Override
            public void onFailure(String result) {
            }
        });
    }
}
