// Stand-in for RxEasyHttp's ApiException (com.zhouyou.http.exception).
package com.zhouyou.http.exception;

/** A failed request: network error, HTTP error, or an answer whose code is not "200". */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
