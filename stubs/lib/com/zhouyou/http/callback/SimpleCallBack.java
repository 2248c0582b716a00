// Stand-in for RxEasyHttp's SimpleCallBack (com.zhouyou.http.callback).
package com.zhouyou.http.callback;

/** Plain callback: onSuccess(T) and onError(ApiException); used inside a CallBackProxy. */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}
