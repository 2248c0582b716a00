// Stand-in for RxEasyHttp's ProgressResponseCallBack (com.zhouyou.http.body).
package com.zhouyou.http.body;

/** Upload progress of a file part (reported once, when the upload has finished). */
public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
