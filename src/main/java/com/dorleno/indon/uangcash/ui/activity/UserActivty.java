/*
 * User center screen. It binds the menu rows to one click handler and loads a coin entry once in
 * onCreate. It refreshes the header each time it resumes. The user type from UserSession picks
 * between two paths: a type of "1" fetches the profile, fills the name and avatar, and copies them
 * into static AppConfig fields for other screens. Type "0" sends most menu taps to LoinActivity.
 * The coin entry, stored in userPersonal, drives the coin row. A Facebook CallbackManager is
 * shared between the share popup and onActivityResult.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.UserInfoBean;
import com.dorleno.indon.uangcash.bean.UserPersonalBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.ImageLoader;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.PopwinUtils;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.zhouyou.http.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserActivty extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView nameText;
    private LinearLayout settingLayout;
    private LinearLayout aboutLayout;
    private LinearLayout walletLayout;
    private LinearLayout notificationLayout;
    private LinearLayout inviteLayout;
    private LinearLayout downloadHistoryLayout;
    private ImageView customerImage;
    private CircleImageView avatarImage;
    /**
     * Stays null until the USER_COIN request succeeds; the coin click checks it before reading the
     * result list.
     */
    private UserPersonalBean userPersonal;
    private LinearLayout downloadHistoryCardLayout;
    private LinearLayout referralLayout;
    private LinearLayout coinLayout;
    private TextView coinNameText;

    /**
     * Created in onCreate before any click can open the share popup, so the popup and
     * onActivityResult always get the same instance.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_user_layout);
        // Views are bound first because initData's callback writes into coinNameText.
        initViews();
        initBase();
        callbackManager = CallbackManager.Factory.create();
        initData();
    }

    public void initViews() {
        backButton = findViewById(R.id.app_user_brek);
        backButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.app_user_img);
        avatarImage.setOnClickListener(this);
        nameText = findViewById(R.id.app_user_name);
        nameText.setOnClickListener(this);
        aboutLayout = findViewById(R.id.app_temtamg_line);
        aboutLayout.setOnClickListener(this);
        settingLayout = findViewById(R.id.app_pt_line);
        // inviteLayout and referralLayout both look up R.id.undangan, so they are the same view,
        // and its listener is simply set twice to this.
        inviteLayout = findViewById(R.id.undangan);
        settingLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        downloadHistoryLayout = findViewById(R.id.app_download_history_line);
        downloadHistoryLayout.setOnClickListener(this);
        customerImage = findViewById(R.id.app_customer_img);
        customerImage.setOnClickListener(this);
        walletLayout = findViewById(R.id.dompetku);
        walletLayout.setOnClickListener(this);
        notificationLayout = findViewById(R.id.notifikasi);
        notificationLayout.setOnClickListener(this);
        referralLayout = findViewById(R.id.undangan);
        referralLayout.setOnClickListener(this);
        downloadHistoryCardLayout = findViewById(R.id.app_download_history_line);
        downloadHistoryCardLayout.setOnClickListener(this);
        coinLayout = findViewById(R.id.app_coin);
        coinLayout.setOnClickListener(this);
        coinNameText = findViewById(R.id.app_coin_name);
    }

    public void initData() {
        // USER_COIN is requested only once per creation, not on resume, so the coin row keeps its
        // first answer while the screen lives.
        ApiClient.request(ApiUrls.USER_COIN, AppUtils.getCommonParams(), new ApiCallback() {
            @Override
            public void onSuccess(String apiResultData) {
                userPersonal = AppUtils.getGson().fromJson(apiResultData, UserPersonalBean.class);
                // Reads the first element of the result list; the answer must hold at least one
                // entry.
                coinNameText.setText(userPersonal.getResult().get(0).getName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_coin:
                // The coin link arrives with initData's answer.
                if (userPersonal == null) {
                    break;
                }
                // Builds a stand-alone product from the coin entry. The entry's type string must
                // parse as an integer, or parseInt throws NumberFormatException. Its link becomes
                // the download URL, with id -100 and an empty af app id, before it goes to
                // AppUtils.openProduct.
                ProductInfoBean loanInfo = new ProductInfoBean();
                loanInfo.setOpenType(Integer.parseInt(userPersonal.getResult().get(0).getType()));
                loanInfo.setPackageName("com.xxx.xxx");
                loanInfo.setDownloadUrl(userPersonal.getResult().get(0).getLink());
                loanInfo.setId(-100);
                loanInfo.setAfAppid("");
                AppUtils.openProduct(loanInfo, getActivity());
                break;
            case R.id.app_money:
                // A user type of "0" goes to LoinActivity; any other type opens the personal
                // screen. The same test guards the avatar, name, download history and wallet rows.
                if (UserSession.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), PersonalActivty.class);
                }
                break;
            case R.id.app_user_img:
                if (UserSession.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), PersonalActivty.class);
                }
                break;
            case R.id.app_user_name:
                if (UserSession.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), PersonalActivty.class);
                }
                break;
            case R.id.app_pt_line:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.app_user_brek:
                onBackPressed();
                break;
            case R.id.notifikasi:
                IntentUtils.startActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.undangan:
                // The popup receives callbackManager, so share results that come back through
                // onActivityResult can reach it.
                PopwinUtils.showSharePopup(this, v, callbackManager);
                break;
            case R.id.app_download_history_line:
                if (UserSession.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), DownloadHistoryActivity.class);
                }
                break;
            case R.id.app_customer_img:
                // Opens the customer service address held in AppConfig in the web page screen,
                // whatever the login state.
                IntentUtils.openWebPage(getActivity(), AppConfig.customerServiceUrl);
                break;
            case R.id.dompetku:
                if (UserSession.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), GoldActivity.class);
                }
                break;
            case R.id.app_temtamg_line:
                // With no break, control falls into default, which only breaks, so the result is
                // the same as breaking here.
                IntentUtils.startActivity(getActivity(), AboutActivity.class);
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        // Refreshing here, not only in onCreate, updates the header after the user returns from
        // the login or personal screens.
        super.onResume();
        //usre info
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Only type "1" fetches the profile; every other value shows the login prompt and the
        // login avatar.
        if (UserSession.getUserType().equals("1")) {
            HttpParams params = AppUtils.getCommonParams();
            ApiClient.request(ApiUrls.USER_INFO, params, new ApiCallback() {
                @Override
                public void onSuccess(String apiResultData) {
                    UserInfoBean userInfoBean = AppUtils.getGson().fromJson(apiResultData, UserInfoBean.class);
                    // The phone, nickname, avatar and detailState are kept in static AppConfig
                    // fields so that other screens can read them without a new request.
                    AppConfig.phone = userInfoBean.getResult().getPhone();
                    // A null or empty nickname falls back to the default name string.
                    if (userInfoBean.getResult().getNickname() != null && !"".equals(userInfoBean.getResult().getNickname())) {
                        nameText.setText("" + userInfoBean.getResult().getNickname());
                    } else {
                        nameText.setText(AppUtils.getString(R.string.Name));
                    }
                    // An empty avatar string selects the bundled user image; otherwise ImageLoader
                    // fetches the avatar into the circle view.
                    if (userInfoBean.getResult().getAvatar().equals("")) {
                        avatarImage.setImageResource(R.mipmap.user_img);
                    } else {
                        ImageLoader.loadAvatar(UserActivty.this, userInfoBean.getResult().getAvatar(), avatarImage);
                    }
                    AppConfig.nickname = userInfoBean.getResult().getNickname();
                    AppConfig.avatar = userInfoBean.getResult().getAvatar();
                    AppConfig.detailState = userInfoBean.getResult().getDetailState();
                }

                @Override
                public void onFailure(String apiErrorCode) {

                }
            });
        } else {
            nameText.setText(R.string.Login);
            avatarImage.setImageResource(R.mipmap.user_login_img);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; it starts MainActivity instead.
        IntentUtils.startActivity(UserActivty.this, MainActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the CallbackManager lets the Facebook share flow started from the popup
        // complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
