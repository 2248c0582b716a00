// Stand-in for RxEasyHttp's ProgressDialogCallBack (com.zhouyou.http.callback); no dialog is shown.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/** Hands the response body String to onSuccess; errors are ignored unless onError is overridden. */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    @Override
    public void onError(ApiException e) {
    }
}
