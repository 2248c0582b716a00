package com.dorleno.indon.uangcash.bean;

/**
 * The answer envelope of every endpoint: {code, msg, result}. Code "200" means success.
 */
public class JsApiResult<T> {
    private String code;
    private String msg;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
