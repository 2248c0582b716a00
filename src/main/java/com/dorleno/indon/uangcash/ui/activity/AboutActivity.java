/*
 * Shows an about screen with the app version and, on request, asks the server whether a newer
 * version exists. A tap on the upload row sends the common parameters to the update endpoint and
 * parses the reply into AppUpdateInfoBean. It then either opens UpdateDialog or shows a toast.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.AppUpdateInfoBean;
import com.dorleno.indon.uangcash.dialog.UpdateDialog;
import com.dorleno.indon.uangcash.utils.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView versionText ;
    private LinearLayout uploadLayout;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_tentang_layout);
        initView();
        initBase();
    }

    public void initView(){
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        versionText = findViewById(R.id.app_bversion);
        uploadLayout = findViewById(R.id.app_upload);
        uploadLayout.setOnClickListener(this);
        titleText = findViewById(R.id.app_toole_tiltes);
        titleText.setText(R.string.Tentang);
        // The version line is the app name followed by the build's VERSION_NAME.
        versionText.setText("Uangcash "+AppConfig.VERSION_NAME);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_upload:
                checkUpdate();
                break;
            default:break;
        }
    }

    private void checkUpdate(){
        ApiClient.request(ApiUrls.APP_UPDATE, AppUtils.getCommonParams(),new ApiCallback() {
            @Override
            public void onSuccess(String v) {
                // Any exception while parsing or reading the reply, such as a missing result, is
                // caught and leaves the screen unchanged; a failed request also does nothing.
                try{
                    AppUpdateInfoBean appVersionData = AppUtils.getGson().fromJson(v,AppUpdateInfoBean.class);

                    // Levels "1" and "2" both open the dialog. UpdateDialog makes only level "1"
                    // closable, so level "2" keeps the user on the dialog. Any other level is
                    // treated as already up to date.
                    if (appVersionData.getResult().getUpdateLevel().equals("1") ||appVersionData.getResult().getUpdateLevel().equals("2")){

                        // Passes the tips, level and link from the reply, and shows the dialog
                        // under the tag "update" through the support fragment manager.
                        new UpdateDialog(appVersionData.getResult().getUpdateTips(),appVersionData.getResult().getUpdateLevel(),appVersionData.getResult().getLink()).show(getSupportFragmentManager(), "update");
                    }else{
                        AppUtils.showToast("Sudah versi tertinggi");

                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(String s) {

            }
        });


    }
}
