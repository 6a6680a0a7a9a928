/*
 * Sends requests through one shared AsyncHttpClient. post turns a map into form parameters, and
 * download issues a GET whose handler receives the file. Every request is tagged with the
 * application context, which is why cancelAll with that context cancels them together. The client
 * subclass wraps the shared HttpContext in a new child context for each request.
 */
package com.ralmevio.library.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.ralmevio.library.base.BaseApplication;

import java.util.Map;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 基于 loopj AsyncHttpClient 的网络请求.
 * post: application/x-www-form-urlencoded; null 值不发送, String/Number/Boolean 按 toString(),
 * 其它值 (List、Map、bean) 以 Gson 转成 JSON 字符串发送. download: GET 下载文件.
 * 请求都挂在 Application Context 上, cancelAll 可一并取消.
 */
public class HttpUtils {

    /**
     * 每个请求用自己的 HttpContext (父级仍是共用的那个): 共用一个时, 同时进行的请求会互相覆盖其中的 http.connection,
     * 一个请求读到另一个已释放的连接, 以 "Connection has been shut down" 失败.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The child BasicHttpContext looks up attributes it lacks in the shared parent but
            // keeps its own writes, so per-request values such as the connection stay separate.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static void post(String url, Map<String, Object> params, AsyncHttpResponseHandler handler) {
        // Because requests are tagged with BaseApplication.context() and not the caller's context,
        // they are not tied to an activity; only cancelAll with BaseApplication.context() cancels
        // them.
        client.post(BaseApplication.context(), url, toRequestParams(params), handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        // null params sends the POST with no form fields.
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
        // true allows requests that are already running to be interrupted, not only queued ones.
        client.cancelRequests(context, true);
    }

    private static RequestParams toRequestParams(Map<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        if (params == null) {
            return requestParams;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // A null value drops the key entirely instead of sending an empty field.
            if (value == null) {
                continue;
            }
            // Example: {"id": 3, "tags": ["a","b"]} sends id=3, plus tags as the JSON string
            // ["a","b"].
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                requestParams.put(entry.getKey(), value.toString());
            } else {
                requestParams.put(entry.getKey(), GsonUtils.toJson(value));
            }
        }
        return requestParams;
    }
}
