/*
 * Builds the home screen in onCreate: a horizontal tab list, a vertical product list and a user
 * button, each wired to open another screen. Both lists start empty with their adapters already in
 * place. loadProducts and loadTabs then post to the server through ApiClient. On a code "200"
 * answer, each parses the whole body with the shared Gson and replaces its adapter's data. The two
 * requests are independent, so either list may fill first, and a failed one keeps its list empty
 * after ApiClient's toast.
 */
package com.dorleno.indon.uangcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.adapter.MainTabAdper;
import com.dorleno.indon.uangcash.adapter.UangCrashAdapter;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.OrderListtBean;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.ui.activity.BaseActivity;
import com.dorleno.indon.uangcash.ui.activity.MainItemActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: order tabs on top, the product list below, and a shortcut to the user centre.
 */
public class MainActivity extends BaseActivity {
    /**
     * Kept as fields so the request callbacks, which run later on the main thread, can reach the
     * adapters created in onCreate.
     */
    private UangCrashAdapter productAdapter;
    private MainTabAdper tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBar();
        findViewById(R.id.main_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user centre with no extras.
                IntentUtils.startActivity(getActivity(), UserActivty.class);
            }
        });

        RecyclerView tabRecycler = findViewById(R.id.main_tab_recy);
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new MainTabAdper(R.layout.main_tab_item, new ArrayList());
        tabRecycler.setAdapter(tabAdapter);
        // A child-view click listener rather than an item click listener, so a tab opens only
        // through child views the adapter registers as clickable.
        tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped tab from the adapter's current data, as set by loadTabs; its
                // three strings go to MainItemActivity as extras.
                OrderListtBean.ResultBean tab = (OrderListtBean.ResultBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), MainItemActivity.class);
                intent.putExtra("orderKey", tab.getOrderKey());
                intent.putExtra("ordertype", tab.getOrderType());
                intent.putExtra("ordername", tab.getOrderName());
                startActivity(intent);
            }
        });

        RecyclerView productRecycler = findViewById(R.id.main_recy);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new UangCrashAdapter(new ArrayList());
        productRecycler.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UangCrashBean bean = (UangCrashBean) adapter.getData().get(position);
                IntentUtils.openLoanDetail(MainActivity.this, String.valueOf(bean.getId()));
            }
        });

        // Both run after both adapters exist, because their callbacks call setNewData on them.
        loadProducts();
        loadTabs();
    }

    private void loadProducts() {
        ApiClient.request(ApiUrls.HOME_LIST, AppUtils.getCommonParams(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The TypeToken keeps the generic list type that erasure would drop, so Gson
                // builds UangCrashBean objects rather than maps.
                JsApiResult<List<UangCrashBean>> result = AppUtils.getGson().fromJson(body,
                        new TypeToken<JsApiResult<List<UangCrashBean>>>() {}.getType());
                // setNewData replaces the whole list with the parsed result.
                productAdapter.setNewData(result.getResult());
            }
        });
    }

    private void loadTabs() {
        ApiClient.request(ApiUrls.ORDER_TABS, AppUtils.getCommonParams(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // Parsed with the OrderListtBean class itself, whose result field is already
                // typed, so no TypeToken is needed.
                OrderListtBean tabs = AppUtils.getGson().fromJson(body, OrderListtBean.class);
                tabAdapter.setNewData(tabs.getResult());
            }
        });
    }
}
