// Stand-in for RxEasyHttp's PostRequest (com.zhouyou.http.request), built on OkHttp.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POST of form fields, or multipart when a file was added. Results arrive on the main thread. */
public class PostRequest {
    private final String url;
    private final HttpParams params = new HttpParams();
    private final List<FilePart> files = new ArrayList<>();

    private static class FilePart {
        String key;
        File file;
        String fileName;
        MediaType type;
        ProgressResponseCallBack progress;
    }

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest params(HttpParams more) {
        params.urlParamsMap.putAll(more.urlParamsMap);
        return this;
    }

    public PostRequest params(String key, File file, String fileName, MediaType type, ProgressResponseCallBack cb) {
        FilePart part = new FilePart();
        part.key = key;
        part.file = file;
        part.fileName = fileName;
        part.type = type;
        part.progress = cb;
        files.add(part);
        return this;
    }

    /** A relative url is resolved against EasyHttp's base url. */
    private HttpUrl resolveUrl() {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(String.valueOf(EasyHttp.getInstance().getBaseUrl()));
        HttpUrl resolved = base == null ? null : base.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Alamat tidak valid: " + url);
        }
        return resolved;
    }

    private RequestBody buildBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue());
        }
        for (FilePart part : files) {
            multi.addFormDataPart(part.key, part.fileName, RequestBody.create(part.type, part.file));
        }
        return multi.build();
    }

    public void execute(final CallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(resolveUrl()).post(buildBody()).build();
        } catch (RuntimeException e) {
            deliverError(callBack, "Permintaan tidak valid: " + url);
            return;
        }
        EasyHttp.getInstance().getOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, "Koneksi gagal, periksa jaringan Anda");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(callBack, "Kesalahan server (" + response.code() + ")");
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (FilePart part : files) {
                            if (part.progress != null) {
                                long length = part.file.length();
                                part.progress.onResponseProgress(length, length, true);
                            }
                        }
                        callBack.onBody(body);
                    }
                });
            }
        });
    }

    private static void deliverError(final CallBack callBack, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(new ApiException(message));
            }
        });
    }
}
