/*
 * Shows one form that either registers an account or resets a password, chosen by the type extra
 * read once in onCreate. submit checks the inputs locally, then posts phone and password through
 * ApiClient to the endpoint for that mode. ApiClient toasts any server or network error. Only a
 * code "200" answer reaches onSuccess, which toasts and closes the screen.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.zhouyou.http.model.HttpParams;

/**
 * Register ("type" extra "1") or reset the password ("2"). Both send phone and password and close
 * the screen on success.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText passwordInput;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initBase();
        // type is null when the extra is absent. Every check uses "2".equals(type), so null and
        // any value other than "2" fall to register mode.
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.app_toole_tiltes)).setText("2".equals(type) ? "Lupa kata sandi" : "Daftar");
        // The back arrow behaves like the system back key.
        findViewById(R.id.app_brek).setOnClickListener(this);
        findViewById(R.id.register_bt).setOnClickListener(this);
        phoneInput = findViewById(R.id.register_phone);
        passwordInput = findViewById(R.id.register_pass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.register_bt:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Only an empty phone is refused; the number's format is left to the server.
        if (phone.length() == 0) {
            AppUtils.showToast("Nomor ponsel belum diisi");
            return;
        }
        // Length counts chars: a 7-character password is refused and an 8-character one passes.
        if (password.length() < 8) {
            AppUtils.showToast("Kata sandi minimal 8 karakter");
            return;
        }
        // Declared final so the anonymous callback can read it.
        final boolean reset = "2".equals(type);
        // ApiClient.post adds accountId to these params when absent, sending "" if no user id is
        // stored yet.
        HttpParams params = AppUtils.getCommonParams();
        params.put("phone", phone);
        params.put("password", password);
        ApiClient.request(reset ? ApiUrls.RESET_PASSWORD : ApiUrls.REGISTER, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                AppUtils.showToast(reset ? "Kata sandi diubah" : "Pendaftaran berhasil");
                // finish runs only on success. On failure the default onError does nothing beyond
                // ApiClient's toast, so the screen stays with its inputs filled.
                finish();
            }
        });
    }
}
