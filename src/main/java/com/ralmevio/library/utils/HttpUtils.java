package com.ralmevio.library.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralmevio.library.base.BaseApplication;

import java.util.Map;

/**
 * 基于 loopj AsyncHttpClient 的网络请求.
 * post: application/x-www-form-urlencoded; null 值不发送, String/Number/Boolean 按 toString(),
 * 其它值 (List、Map、bean) 以 Gson 转成 JSON 字符串发送. download: GET 下载文件.
 * 请求都挂在 Application Context 上, cancelAll 可一并取消.
 */
public class HttpUtils {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, Map<String, Object> params, AsyncHttpResponseHandler handler) {
        client.post(BaseApplication.context(), url, toRequestParams(params), handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        client.post(BaseApplication.context(), url, null, handler);
    }

    public static void download(String url, FileAsyncHttpResponseHandler handler) {
        client.get(BaseApplication.context(), url, handler);
    }

    public static void download(String url, RequestParams params, FileAsyncHttpResponseHandler handler) {
        client.get(BaseApplication.context(), url, params, handler);
    }

    /**
     * 取消挂在 context 上的全部请求
     */
    public static void cancelAll(Context context) {
        client.cancelRequests(context, true);
    }

    private static RequestParams toRequestParams(Map<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        if (params == null) {
            return requestParams;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                requestParams.put(entry.getKey(), value.toString());
            } else {
                requestParams.put(entry.getKey(), GsonUtils.toJson(value));
            }
        }
        return requestParams;
    }
}
