// Stand-in for RxEasyHttp's HttpParams (com.zhouyou.http.model).
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

/** Form parameters in insertion order; null values are skipped. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
