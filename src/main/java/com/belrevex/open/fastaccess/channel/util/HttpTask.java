/*
 * One-shot HTTP client built by chained setters that each return this. execute optionally shows a
 * progress dialog, runs request on a new thread, and posts the code and text to the main looper.
 * There the dialog is dismissed before the callback runs. request sends params as a form POST body
 * or a GET query, demands HTTP 200 and parses the body as JSON; any exception yields code -1.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:在后台线程请求游戏服务器，结果回到主线程。服务器回复 JSON，其 code 为 1 表示接受，
 * 否则 msg 为原因。
 */
public class HttpTask {
    private final Context context;
    private final AsyncHttpResponse response;
    private boolean post;
    private boolean showProgressDialog;
    /**
     * Applied before the POST Content-Type is set, so a Content-Type given here is replaced for
     * POST requests.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private String url;
    private String params = "";

    public HttpTask(Context context, AsyncHttpResponse response) {
        this.context = context;
        this.response = response;
    }

    public HttpTask setPost(boolean post) {
        this.post = post;
        return this;
    }

    public HttpTask setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpTask setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    public HttpTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /** The values arrive already URL-encoded. */
    public HttpTask setParams(Map<String, String> params) {
        // Joins entries without encoding, in the map's iteration order: {a=1, b=2} gives
        // "a=1&b=2", and an empty map gives an empty query.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return setParams(query.toString());
    }

    public HttpTask setParams(String query) {
        this.params = query;
        return this;
    }

    public void execute() {
        // Shown only when requested and the context is an Activity, since a dialog needs an
        // Activity window.
        final ProgressDialog dialog = showProgressDialog && context instanceof Activity
                ? ProgressDialog.show(context, null, "loading...") : null;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when request throws before the reply's code is read.
                int code = -1;
                String msg;
                try {
                    JSONObject reply = request();
                    // getIntValue gives 0 for a missing code, so such a reply counts as a failure.
                    // Example: {"code":1,"uid":"u"} passes the whole text on, while
                    // {"code":2,"msg":"bad"} passes 2 and "bad".
                    code = reply.getIntValue("code");
                    msg = code == 1 ? reply.toJSONString() : reply.getString("msg");
                } catch (Exception e) {
                    LogUtil.e("http " + url + " failed: " + e);
                    // String.valueOf turns a null exception message into the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                final int resultCode = code;
                final String resultMsg = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        response.getMsg(resultCode, resultMsg);
                    }
                });
            }
        }).start();
    }

    private JSONObject request() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + params).openConnection();
        // Ten-second connect and read limits; running past either throws, so the caller sees code
        // -1.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status but 200, such as 500, throws "HTTP 500" without reading the body.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseObject(in, JSONObject.class);
        }
    }
}
