/*
 * Sends HTTP requests with HttpURLConnection on the NetManager pool and reports back on the main
 * thread. send chooses GET, form, JSON or multipart from the request's contents and reads the
 * whole body. execute then hands the text or the error to dispatch, which parses the JSON envelope
 * and calls onResponse, then onSuccess or onFailure, then onFinish. downloadFile writes the body
 * to a file instead.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baselibrary.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：后台线程发送，主线程回调。
 * 服务器响应为 {code, msg, desc, data}，code 为 "0" 表示成功。
 */
public class BaseApi {
    private static final Gson gson = new Gson();
    /**
     * Must match the boundary in the multipart Content-Type header, since writeMultipart separates
     * every part with it.
     */
    private static final String BOUNDARY = "----CampusFormBoundary";
    /**
     * Checked on the main thread just before delivery, so a request already in flight still runs
     * to completion; only its callbacks are dropped.
     */
    private volatile boolean cancelled;

    /**
     * 页面关闭时调用：之后到达的响应不再回调
     */
    public void cancel() {
        cancelled = true;
    }

    public <T> void execute(final FormRequest request, final BaseNetCallback<T> callback) {
        if (callback != null && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            callback.onStart(request.tag);
        } else if (callback != null) {
            // 在其他线程发起的请求，onStart 也在主线程回调
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(request.tag);
                }
            });
        }
        NetManager.submit(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    // The whole body is decoded as UTF-8; any IOException, including the HTTP
                    // status error thrown by send, becomes the failure text instead.
                    response = new String(send(request), "UTF-8");
                } catch (IOException e) {
                    error = e.toString();
                }
                final String body = response;
                final String failure = error;
                MainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // When cancelled, nothing is delivered, not even onFinish, so after cancel
                        // a caller cannot count on onFinish to end its loading state.
                        if (callback != null && !cancelled) {
                            dispatch(request, callback, body, failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载 request.url 到 filePath
     */
    public void downloadFile(final String filePath, final FormRequest request, final FileDownloadCallback<File> callback) {
        // Unlike execute, callback must not be null here, and onStart runs on the caller's thread.
        callback.onStart(request.tag);
        NetManager.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                String error = null;
                try {
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    // The whole response is held in memory before it is written; if send fails,
                    // FileOutputStream has already created the file and it stays empty.
                    out.write(send(request));
                    out.close();
                } catch (IOException e) {
                    error = e.toString();
                }
                final File result = file;
                final String failure = error;
                MainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure is reported as code -1 with the exception text; this path
                        // ignores cancel and does not parse the body.
                        if (failure == null) {
                            callback.onSuccess(result, request.tag);
                        } else {
                            callback.onFailure(-1, failure, null, request.tag);
                        }
                        callback.onFinish(request.tag);
                    }
                });
            }
        });
    }

    private static <T> void dispatch(FormRequest request, BaseNetCallback<T> callback, String body, String failure) {
        try {
            if (failure != null) {
                // 网络不通或服务器无响应：code -3010，提示统一的网络异常文字，desc 为原因
                callback.onFailure("-3010", BaselibarayApplication.getApplication().getString(AppResources.string.network_or_service_error), failure, request.tag);
                return;
            }
            // onResponse gets the raw text before parsing, so it also sees bodies that later fail
            // to parse.
            callback.onResponse(body);
            // A body that is not a JSON object throws here and ends in onFailure with code -2.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            String code = string(json.get("code"));
            String msg = string(json.get("msg"));
            String desc = string(json.get("desc"));
            // code is compared as a string, so both "code":0 and "code":"0" count as success,
            // because string() turns the number 0 into "0".
            if ("0".equals(code)) {
                callback.onSuccess(code, msg, desc, BaseApi.<T>parse(json.get("data"), callback), request.tag);
            } else {
                callback.onFailure(code, msg, desc, request.tag);
            }
        } catch (RuntimeException e) {
            // Catches any RuntimeException in the try block, including one thrown by the
            // callback's own onResponse or onSuccess, which then also gets onFailure with -2.
            callback.onFailure("-2", e.toString(), null, request.tag);
        } finally {
            callback.onFinish(request.tag);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, BaseNetCallback<T> callback) {
        // A missing or null data field gives null data to onSuccess rather than an error.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // For String callbacks the data comes back as text: a primitive as its value, an object or
        // array as its JSON.
        if (callback.getType() == String.class) {
            return (T) string(data);
        }
        // Other types go to Gson; for ListCallback the type is ArrayList of the element class,
        // built through TypeToken.
        return gson.fromJson(data, callback.getType());
    }

    private static String string(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static byte[] send(FormRequest request) throws IOException {
        String form = encode(request.params);
        // GET is used only when there is no JSON body, no file and no parameter.
        boolean post = request.jsonBody != null || !request.files.isEmpty() || !form.isEmpty();
        String url = request.url;
        // With a JSON body, parameters move to the query string. Example: url H/a, params k=v and
        // body {} give H/a?k=v; if the url already has a ?, & is used instead.
        if (request.jsonBody != null && request.files.isEmpty() && !form.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Caller headers go first, so the userId and sessionKey set below replace any header of
        // the same name.
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Login headers are added only when the request asks for them and a user is logged in.
        if (request.needToken && LifeManagerKeys.isLogin()) {
            UserEntity user = UserManager.getUser();
            connection.setRequestProperty("userId", user.getUserId());
            connection.setRequestProperty("sessionKey", user.getSession_key());
        }
        if (post) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out;
            // Files take priority: a request with files is always multipart, even when it also has
            // a JSON body, and its parameters become form parts.
            if (!request.files.isEmpty()) {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                out = connection.getOutputStream();
                writeMultipart(out, request);
            } else if (request.jsonBody != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                out = connection.getOutputStream();
                out.write(request.jsonBody.getBytes("UTF-8"));
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
            }
            out.close();
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // A status of 400 or above is thrown as an IOException such as HTTP 404, which execute
        // reports as code -3010.
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static void writeMultipart(OutputStream out, FormRequest request) throws IOException {
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                    + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        // Each file part streams from disk in 8192-byte chunks and ends with CRLF before the next
        // boundary.
        for (SubmitFileBean file : request.files) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKeyName()
                    + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file.getFilePath());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null or empty value is sent as an empty field; for example, k mapped to null gives
            // k=.
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(TextUtils.isEmpty(param.getValue()) ? "" : param.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
