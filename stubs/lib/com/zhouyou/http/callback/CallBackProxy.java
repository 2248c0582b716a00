// Stand-in for RxEasyHttp's CallBackProxy (com.zhouyou.http.callback).
package com.zhouyou.http.callback;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Use as an anonymous subclass: new CallBackProxy<Wrapper<R>, R>(callBack) {}. The body is parsed
 * into Wrapper<R> (fields code, msg, result); code "200" gives callBack.onSuccess(result), any
 * other code callBack.onError(msg).
 */
public abstract class CallBackProxy<T, R> extends CallBack<T> {
    private static final Gson GSON = new Gson();
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onBody(String body) {
        T wrapper;
        try {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            wrapper = GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            onError(new ApiException("Data tidak valid"));
            return;
        }
        onSuccess(wrapper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(T wrapper) {
        if (wrapper != null && "200".equals(String.valueOf(read(wrapper, "code")))) {
            callBack.onSuccess((R) read(wrapper, "result"));
        } else {
            Object msg = wrapper == null ? null : read(wrapper, "msg");
            onError(new ApiException(msg == null ? "Data tidak valid" : msg.toString()));
        }
    }

    @Override
    public void onError(ApiException e) {
        callBack.onError(e);
    }

    private static Object read(Object wrapper, String name) {
        for (Class<?> c = wrapper.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(wrapper);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
