/*
 * Shows one loan product, looked up by the "productId" intent extra. onCreate builds the views and
 * starts two separate requests: product info, then comments. The product info fills the header,
 * the condition and step fragments, the range labels and the repayment breakdown, and is stored in
 * productInfo. The click handlers and onResume check productInfo before they act. Amount and term
 * are picked through RangePopupWindow, whose onRangeSelected callback updates selectedAmount or
 * selectedTime and recomputes the breakdown. Tabs scroll the NestedScrollView to a section, and
 * Facebook share results reach callbackManager through onActivityResult.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.CallbackManager;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.adapter.CommentsAdpter;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.CommentsBean;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.ui.fragment.LoanConditionFragment;
import com.dorleno.indon.uangcash.ui.fragment.LoanStepFragment;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.FontUtils;
import android.support.v7.widget.LinearLayoutManager;
import com.dorleno.indon.uangcash.utils.PopwinUtils;
import com.dorleno.indon.uangcash.utils.UiUtils;
import com.dorleno.indon.uangcash.widget.RangePopupWindow;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for tab changes, view clicks and range-popup selections, so all
 * three kinds of event land in methods of this class.
 */
public class LoanDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
        View.OnClickListener, RangePopupWindow.OnRangeSelectedListener {

    private TabLayout tabLayout;
    private ImageView btnBack;
    private TextView btnDetail;
    private TextView btnSubmit;
    private TextView btnShare;
    private NestedScrollView scrollView;
    private View guideStartLayout;
    private FrameLayout actionBar;
    private RangePopupWindow rangePopup;
    private TextView proName, proScore, proScores;
    private TextView loanAmountView, loanTimeView;
    private TextView loanAmountRangeView, loanTimeRangeView;
    private LoanConditionFragment loanConditionFragment;
    private LoanStepFragment loanStepFragment;

    private TextView loanRequestAmount, loanCardAmount, loanHandleFeeAmount;
    private TextView loanRequestAmountLabel,loanCardAmountLabel,loanHandleFeeAmountLabel;
    /**
     * Both lists start empty rather than null, so tapping amount or time before the first load
     * reaches the "empty!" toast in showRangePopup. After a load they are replaced by the server's
     * lists, which may themselves be null or empty.
     */
    private List<RangeValuesBean> amountValues = new ArrayList<>();
    private List<RangeValuesBean> timeValues = new ArrayList<>();

    /**
     * This stays null until the first successful product request. The detail and submit clicks,
     * showLoanAmounts and onResume all test it first.
     */
    private ProductInfoBean productInfo;
    private String productId;

    private ViewGroup rootLayout;
    private View errorView;

    /**
     * These hold the raw server strings of the current choice. bindProductInfo sets them to the
     * minimum values, and onRangeSelected overwrites one of them at a time.
     */
    private String selectedAmount;
    private String selectedTime;
    private RecyclerView commentsRecycler;

    private String label = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_detail);
        rootLayout = findViewById(R.id.ll_default);
        // The error view is inflated without a parent and then appended to rootLayout. Its retry
        // button reruns only loadProductInfo; the comments are not reloaded.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null);
        errorView.findViewById(R.id.tv_page_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProductInfo();
            }
        });
        rootLayout.addView(errorView);
        initViews();
        // This must run after initViews, because productId is read there. Called earlier, the
        // request would carry a null productId.
        loadComments();
    }

    private int guideBottom = 0;

    CallbackManager callbackManager;

    private void initViews() {
        // The share popup needs this manager, and onActivityResult forwards results to it, so it
        // is created before any click can open sharing.
        callbackManager = CallbackManager.Factory.create();
        BarUtils.setStatusBarAlpha(this, 0);
        actionBar = findViewById(R.id.actionBar);
        // The status bar is made fully transparent just above, so the action bar is padded by the
        // status-bar height to keep its content below the bar.
        actionBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        tabLayout = findViewById(R.id.tabLayout);
        // Only the first tab is added as selected. onTabSelected later matches tabs by their
        // displayed text.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_detail)), true);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_guide)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.Komentar)));

        // The listener is attached after the tabs are added, so the initial selection of the first
        // tab does not call onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        // The padding change is posted to run later, because the tab views have no layout yet at
        // this point.
        adjustTabPadding(tabLayout);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btnDetail = findViewById(R.id.btnDetail);
        btnDetail.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnShare = findViewById(R.id.btnshare);
        btnSubmit.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        scrollView = findViewById(R.id.nestedScrollView);
        guideStartLayout = findViewById(R.id.layoutGuideStart);

        // This is null when the extra is absent, and it is sent as-is in both the product and the
        // comments request.
        productId = getIntent().getStringExtra("productId");

        proName = findViewById(R.id.proName);
        proScore = findViewById(R.id.proScore);
        proScores = findViewById(R.id.proScores);
        commentsRecycler=findViewById(R.id.mrecy);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        loanConditionFragment = new LoanConditionFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The condition fragment is placed here while still empty; bindProductInfo fills it later
        // through setLoanCondition.
        fragmentTransaction.replace(R.id.contentLoanCdt, loanConditionFragment);
        fragmentTransaction.commit();

        commentsView=findViewById(R.id.vies);
        loanAmountView = findViewById(R.id.loanAmount);
        loanAmountView.setOnClickListener(this);
        loanTimeView = findViewById(R.id.loanTime);
        loanTimeView.setOnClickListener(this);
        loanAmountRangeView = findViewById(R.id.loanAmountRange);
        loanTimeRangeView = findViewById(R.id.loanTimeRange);
        loanRequestAmount = findViewById(R.id.loanRequestAmount);
        // The field is declared further down, but it must be found here before any product
        // response is bound.
        gpScoreText= findViewById(R.id.goole);
        loanCardAmount = findViewById(R.id.loanCardAmount);
        loanHandleFeeAmount = findViewById(R.id.loanHandleFeeAmount);
        loanAmountRangeView.setTypeface(FontUtils.getLightTypeface());
        loanTimeRangeView.setTypeface(FontUtils.getLightTypeface());
        loanRequestAmount.setTypeface(FontUtils.getMediumTypeface());
        loanCardAmount.setTypeface(FontUtils.getMediumTypeface());
        loanHandleFeeAmount.setTypeface(FontUtils.getMediumTypeface());

        loanAmountView.setTypeface(FontUtils.getMediumTypeface());
        loanTimeView.setTypeface(FontUtils.getMediumTypeface());

        loanStepFragment = LoanStepFragment.newInstance(null, null);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layoutLoanStep, loanStepFragment);
        fragmentTransaction.commit();
        // The error view is hidden before the first request; only the product request's onError
        // shows it again.
        errorView.setVisibility(View.GONE);
        // bindProductInfo never uses the label views looked up below, so finding them after the
        // request starts does not affect binding.
        loadProductInfo();


        loanRequestAmountLabel = findViewById(R.id.loanRequestAmountTxt);
        loanRequestAmountLabel.setTypeface(FontUtils.getLightTypeface());
        loanCardAmountLabel = findViewById(R.id.loanCardAmountTxt);
        loanCardAmountLabel.setTypeface(FontUtils.getLightTypeface());
        loanHandleFeeAmountLabel = findViewById(R.id.loanHandleFeeAmountTxt);
        loanHandleFeeAmountLabel.setTypeface(FontUtils.getLightTypeface());
    }
    private TextView gpScoreText;
    private void loadProductInfo() {
        // A POST carries only productId. CallBackProxy unwraps the JsApiResult envelope, so
        // onSuccess receives just the ProductInfoBean.
        PostRequest postRequest = EasyHttp.post(ApiUrls.PRODUCT_DETAIL).params("productId", productId);
        postRequest.execute(new CallBackProxy<JsApiResult<ProductInfoBean>, ProductInfoBean>(new SimpleCallBack<ProductInfoBean>() {
            @Override
            public void onSuccess(ProductInfoBean productInfoBean) {
                bindProductInfo(productInfoBean);
            }

            @Override
            public void onError(ApiException e) {
                // On failure, productInfo keeps its previous value, which is null on the first
                // load. Detail and submit clicks therefore stay no-ops until a retry succeeds.
                UiUtils.showToast(e.getMessage());
                errorView.setVisibility(View.VISIBLE);
            }

            private void bindProductInfo(ProductInfoBean productInfoBean) {
                errorView.setVisibility(View.GONE);
                // productInfo must be assigned before showLoanAmounts runs below. Otherwise its
                // null check would skip the three breakdown amounts.
                productInfo = productInfoBean;
                proName.setText(productInfoBean.getName());
                proScore.setText(productInfoBean.getGrade() + " ");
                // The three sub-grades fill the placeholders of the proDetialScore format in
                // order: pass rate, lending rate, service charge.
                proScores.setText(String.format(App.getInstance().getResources()
                        .getString(R.string.proDetialScore), productInfoBean.getPassRateGrade(),
                        productInfoBean.getLendingRateGrade(), productInfoBean.getServiceChargeGrade()));
                loanConditionFragment.setLoanCondition(productInfoBean.getLoanCondition());

                String maxAmount = productInfoBean.getLoanCounts().getAmountMax();
                String minAmount = productInfoBean.getLoanCounts().getAmountMin();
                String maxTime = productInfoBean.getLoanTimes().getTimeMax();
                String minTime = productInfoBean.getLoanTimes().getTimeMin();

                // The selection starts at the minimums. For example, with an amount range "500000"
                // to "2000000" and a term range "7" to "30", the page first shows 500000 over 7
                // and computes the breakdown for that pair.
                selectedAmount = minAmount;
                selectedTime = minTime;
                showLoanAmounts(selectedAmount, selectedTime);

                loanAmountRangeView.setText(String.format(getResources().getString(R.string.txt_loan_amount_range),
                        FontUtils.formatNumber(minAmount, false),
                        FontUtils.formatNumber(maxAmount, false)));
                loanTimeRangeView.setText(String.format(getResources().getString(R.string.txt_loan_time_range), minTime, maxTime));

                loanStepFragment.setLoanSteps(productInfoBean.getLoanStep());
                loanStepFragment.setAuditInfo(productInfo.getAuditInfo());

                // These server lists replace the empty defaults and back the two range popups.
                amountValues = productInfoBean.getLoanCounts().getAmountValues();
                timeValues = productInfoBean.getLoanTimes().getTimeValues();

                String packageName = productInfo.getPackageName();
                // The button text follows whether the product's package is installed. onResume
                // repeats this check so the text updates after the user returns from installing.
                if (AppUtils.isAppInstalled(getContext(), packageName)) {
                    btnSubmit.setText("Buka");
                } else {
                    btnSubmit.setText("Unduh dan pinjam");
                }

                gpScoreText.setText(""+productInfo.getGpScore());
            }
        }) {
        });
    }

    /**
     * mType is 1 for amount and 2 for term. The popup is handed this activity as its listener and
     * reports the same type back to onRangeSelected. A null or empty list shows a toast instead of
     * a popup.
     */
    private void showRangePopup(List<RangeValuesBean> beans, int mType) {
        if (beans != null && beans.size() > 0) {
            rangePopup = new RangePopupWindow(getContext(), this, beans, mType);
            rangePopup.showAtLocation((View) findViewById(R.id.contentDetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            // The window is dimmed to half alpha after the popup is shown; the dismiss listener
            // above restores full alpha.
            setWindowAlpha(0.5f);
        } else {
            UiUtils.showToast("empty!");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDetail:
                // Nothing to open before the first successful load.
                if (productInfo == null) {
                    break;
                }
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("url", productInfo.getProductIntroduceLink());
                startActivity(intent);
                break;
            case R.id.btnSubmit:
                submitLoan();
                break;
            case R.id.btnshare:
                // The share popup receives callbackManager so the Facebook results that arrive in
                // onActivityResult reach it.
                PopwinUtils.showSharePopup(this, v, callbackManager);
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.loanAmount:
                // The type codes 1 and 2 here must match the checks in onRangeSelected.
                showRangePopup(amountValues, 1);
                break;
            case R.id.loanTime:
                showRangePopup(timeValues, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bottom is read here, once the window has focus and layout has happened; before
        // layout it would be 0.
        guideBottom = guideStartLayout.getBottom();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are told apart by their text: "Guide" scrolls to the top of guideStartLayout and
        // "Detail" to the top of the page. Any other text, which includes the comments tab,
        // scrolls to commentsView.
        if (tab.getText().toString().equals("Guide")) {
            scrollView.fling(0);
            scrollView.smoothScrollTo(0, guideStartLayout.getTop());
        } else if (tab.getText().toString().equals("Detail")) {
            scrollView.fling(0);
            scrollView.smoothScrollTo(0, 0);
        } else {
            scrollView.fling(0);
            // Both sections are children of the scroll view's content, so their top is their
            // position in the scroll content.
            scrollView.smoothScrollTo(0, commentsView.getTop());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRangeSelected(RangeValuesBean bean, int type) {
        // getRangeOther becomes the new value for the chosen dimension. Any type other than 1 or 2
        // changes nothing, but the display is still refreshed.
        if (type == 1) {
            selectedAmount = bean.getRangeOther();
        } else if (type == 2) {
            selectedTime = bean.getRangeOther();
        }
        showLoanAmounts(selectedAmount, selectedTime);
    }

    /**
     * The parameters shadow the fields of the same name. The amount and term labels are always
     * rewritten, while the breakdown is drawn only once productInfo exists.
     */
    private void showLoanAmounts(String selectedAmount, String selectedTime) {
        loanAmountView.setText(String.format(getResources().getString(R.string.txt_loan_amount), FontUtils.formatNumber(selectedAmount, false)));
        loanTimeView.setText(String.format(getResources().getString(R.string.txt_loan_time), FontUtils.formatNumber(selectedTime, false)));
        if (productInfo != null) {
            // computerPayAmount returns at least three strings, shown in order as the requested
            // amount, the card amount and the handling fee. All three use the same
            // txt_loan_amount_l format.
            String[] payAmounts = productInfo.computerPayAmount(selectedAmount, selectedTime);
            loanRequestAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l),
                    FontUtils.formatNumber(payAmounts[0], false)));

            loanCardAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l),
                    FontUtils.formatNumber(payAmounts[1], false)));

            loanHandleFeeAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), FontUtils.formatNumber(payAmounts[2], false)));
        }
    }

    private void submitLoan() {
        if (productInfo == null) {
            return;
        }
        // Nothing is applied for until the product has loaded; applyLoan then receives the whole
        // product bean and this activity.
        AppUtils.applyLoan(productInfo, this);
    }

    @SuppressWarnings("Since15")
    public void adjustTabPadding(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This assumes the TabLayout's first child is the LinearLayout strip that
                    // holds the tab views.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int padding = ConvertUtils.dp2px(25);
                    int between = ConvertUtils.dp2px(33);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // 拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // The tab's own padding is cleared so that only the margins below set the
                        // spacing between tabs.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 设置tab左右间距为padding dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 120px wide on a 2x-density screen gives a tab 120px
                        // wide with 50px margins on each side.
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;


                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (productInfo != null) {
            String packageName = productInfo.getPackageName();
            if (AppUtils.isAppInstalled(getContext(), packageName)) {
                btnSubmit.setText("Buka");
            } else {
                btnSubmit.setText("Unduh dan pinjam");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Forwarding here lets the Facebook SDK deliver the results of share flows started with
        // this manager.
        this.callbackManager.onActivityResult(requestCode,resultCode,data);
    }
    private View commentsView;
    public void loadComments(){
        System.out.println(productId+"id======");
       HttpParams params= AppUtils.getCommonParams();
       params.put("productId",productId);
       // Common params plus productId are posted, and the JSON is parsed with Gson into
       // CommentsBean. A new adapter is set on each success, and nested scrolling is turned off so
       // the list scrolls with the outer NestedScrollView. Errors are ignored, which leaves the
       // list empty.
       ApiClient.request(ApiUrls.COMMENT_LIST, params, new ApiCallback() {
           @Override
           public void onSuccess(String s) {
               CommentsBean commentsBean=AppUtils.getGson().fromJson(s,CommentsBean.class);
               CommentsAdpter adpter=new CommentsAdpter(R.layout.app_comments_layout,commentsBean.getResult());
               commentsRecycler.setAdapter(adpter);
               commentsRecycler.setNestedScrollingEnabled(false);
           }

           @Override
           public void onError(String s) {

           }
       });
    }

    /**
     * These public helpers scroll to the same three targets that onTabSelected uses, without
     * changing the selected tab.
     */
    public void scrollToTop() {
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    public void scrollToGuide() {
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, guideStartLayout.getTop());
    }
    public void scrollToComments() {
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, commentsView.getTop());

    }

}
