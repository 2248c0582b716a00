/*
 * Login screen. The login button is enabled only while the phone field is not empty and the
 * password is longer than 7 characters; each field's text listener checks the other field's
 * current length. Login posts the phone and password with the common params. On success it parses
 * the account id, sets user type "1" and the id in UserSession, uploads the FCM token and goes
 * back. The register and forgot-password links open the same screen with mode "1" or "2". A "one"
 * intent extra swaps the back arrow for a skip link.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.callback.TextChangeListener;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.bean.LoingUserBean;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.dorleno.indon.uangcash.widget.ETextWithDelete;
import com.zhouyou.http.model.HttpParams;

public class LoinActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView toolbarTitle;
    private ETextWithDelete phoneInput;
    private ETextWithDelete passwordInput;
    private ImageView passwordToggle;
    private TextView registerText;
    private TextView forgotPasswordText;
    private TextView loginButton;
    private TextView skipText;
    /**
     * 1 means the password is masked and 2 means it is shown. onClick flips between them and swaps
     * the eye icon to match.
     */
    int passwordVisible=1;
    private LinearLayout toolbarLine;
    private View toolbarView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_login_layout);
        initViews();
    }

    private void initViews() {
        backButton=findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        toolbarTitle=findViewById(R.id.app_toole_tiltes);
        phoneInput=findViewById(R.id.user_login_phone);
        passwordInput=findViewById(R.id.user_login_pass);
        passwordToggle=findViewById(R.id.user_login_passtype);
        passwordToggle.setOnClickListener(this);
        registerText=findViewById(R.id.user_login_daffar);
        forgotPasswordText=findViewById(R.id.user_login_lupa);
        skipText=findViewById(R.id.app_skip);
        loginButton=findViewById(R.id.user_login_bt);
        loginButton.setOnClickListener(this);
        passwordInput.setImageView(passwordToggle);
        // The button starts disabled; only the two text listeners below can enable it.
        loginButton.setEnabled(false);
        skipText.setOnClickListener(this);
        this.phoneInput.setTextChangeListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example, phone "0812" with an 8-character password enables login, while the
                // same phone with a 7-character password disables it.
                if (s.length()>0){
                    if (passwordInput.getText().length()>7){
                        enableLoginButton();
                    }else{
                        disableLoginButton();
                    }
                }else{
                    disableLoginButton();
                }

            }
        });
        this.passwordInput.setTextChangeListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Longer than 7 means at least 8 characters; the phone then only needs one
                // character.
                if (s.length()>7){
                    if (phoneInput.getText().length()>0){
                        enableLoginButton();
                    }else{
                        disableLoginButton();
                    }
                }else{
                    disableLoginButton();
                }

            }
        });
        this.registerText.setOnClickListener(this);
        this.forgotPasswordText.setOnClickListener(this);
        toolbarLine=findViewById(R.id.app_toolbar_line);
        toolbarLine.setBackgroundResource(R.color.whit);
        backButton.setImageResource(R.mipmap.login_brek_apps);
        toolbarView=findViewById(R.id.toolbar_view);
        toolbarView.setVisibility(View.GONE);
          // Any value of the "one" extra, even an empty string, shows the skip link. The back
          // arrow is then made INVISIBLE, so it still takes up its space. Skip and back both call
          // onBackPressed.
          if (getIntent().getStringExtra("one")==null){
              skipText.setVisibility(View.GONE);
          }else{
              skipText.setVisibility(View.VISIBLE);
              backButton.setVisibility(View.INVISIBLE);
          }
        passwordInput.setTypeface(Typeface.SANS_SERIF);
          phoneInput.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_login_daffar:
                // Register passes "1" and forgot password passes "2" to the same
                // openRegisteredNext call.
                IntentUtils.openRegisteredNext(getContext(),"1");
                break;
            case R.id.user_login_lupa:
                IntentUtils.openRegisteredNext(getContext(),"2");
                break;
            case R.id.user_login_bt:
                login();
                break;
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_skip:
                onBackPressed();
                break;
            case R.id.user_login_passtype:
                if (passwordVisible==1){
                    passwordVisible=2;
                    // HideReturnsTransformationMethod shows the password as plain text;
                    // PasswordTransformationMethod masks it again.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.mipmap.app_login_eyes);
                }else{
                    passwordVisible=1;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.mipmap.app_login_eye);
                }
                // The caret is put back at the end of the text after the display mode changes.
                passwordInput.setSelection(passwordInput.getText().length());
                break;
                default:break;
        }
    }
   /**
    * The background is swapped together with the enabled state, so the look of the button follows
    * whether it can be pressed.
    */
   public void disableLoginButton(){
        this.loginButton.setBackgroundResource(R.drawable.bt_shape);
        loginButton.setEnabled(false);
   }
   public void enableLoginButton(){
       this.loginButton.setBackgroundResource(R.drawable.bt_shape_login);
       loginButton.setEnabled(true);
   }
   private void login(){
       HttpParams params=AppUtils.getCommonParams();
       // The phone and password are sent exactly as typed, with no trimming; the only check is the
       // length gating of the button.
       params.put("phone",phoneInput.getText().toString());
       params.put("password",passwordInput.getText().toString());
      ApiClient.request(ApiUrls.LOGIN, params, new ApiCallback() {
          @Override
          public void onSuccess(String s) {
              LoingUserBean user=AppUtils.getGson().fromJson(s,LoingUserBean.class);
              // The session is filled before the FCM token upload and before leaving the screen.
              UserSession.setUserType("1");
              UserSession.setUserId(user.getResult().getAccountId());
              UserSession.uploadFcmToken();
              // Going back closes the login screen and returns to whatever opened it.
              onBackPressed();
          }

          @Override
          public void onError(String s) {

          }
      });

   }
}
