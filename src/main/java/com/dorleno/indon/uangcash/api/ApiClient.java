package com.dorleno.indon.uangcash.api;

import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * Form POST to the app's API (relative urls resolve against EasyHttp's base url). A body with code
 * "200" goes whole to onSuccess; any other code or a network error is toasted and passed to
 * onError. Callbacks run on the main thread.
 */
public class ApiClient {

    public static void post(String url, HttpParams params, final ApiCallback cb) {
        if (params == null) {
            params = new HttpParams();
        }
        if (!params.urlParamsMap.containsKey("accountId")) {
            String id = UserSession.getUserId();
            params.put("accountId", id == null ? "" : id);
        }
        EasyHttp.post(url).params(params).execute(new ProgressDialogCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                JsApiResult answer = null;
                try {
                    answer = AppUtils.getGson().fromJson(body, JsApiResult.class);
                } catch (RuntimeException e) {
                    // not JSON: handled as a failure below
                }
                if (answer != null && "200".equals(answer.getCode())) {
                    cb.onSuccess(body);
                } else {
                    fail(answer == null || answer.getMsg() == null ? "Jawaban server tidak valid" : answer.getMsg(), cb);
                }
            }

            @Override
            public void onError(ApiException e) {
                fail(e.getMessage(), cb);
            }
        });
    }

    /** Same as post. */
    public static void request(String url, HttpParams params, ApiCallback cb) {
        post(url, params, cb);
    }

    private static void fail(String msg, ApiCallback cb) {
        AppUtils.showToast(msg);
        cb.onError(msg);
    }
}
