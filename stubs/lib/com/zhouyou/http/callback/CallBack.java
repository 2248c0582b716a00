// Stand-in for RxEasyHttp's CallBack (com.zhouyou.http.callback).
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/** Result of PostRequest.execute, delivered on the main thread. */
public abstract class CallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    /** Receives the body of a successful HTTP answer; by default hands the String itself to onSuccess. */
    @SuppressWarnings("unchecked")
    public void onBody(String body) {
        onSuccess((T) body);
    }
}
