package com.dorleno.indon.uangcash.callback;

/**
 * Answer of an ApiClient request, delivered on the main thread. onSuccess gets the whole JSON body.
 */
public abstract class ApiCallback {
    public abstract void onSuccess(String body);

    public void onError(String msg) {
        onFailure(msg);
    }

    public void onFailure(String msg) {
    }
}
