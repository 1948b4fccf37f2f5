/*
 * Keeps download callbacks, held through weak references and keyed by cacheKey, and runs file
 * downloads through BaseApi.downloadFile. A caller registers with addCallback, then calls download
 * with the same key. The download forwards success, failure and finish to that callback, then
 * frees the key. If the callback was collected before download runs, the entry is dropped and
 * nothing is requested.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.netrequest;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FileDownloadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FileDownloadCache extends BaseApi {
    private HashMap<String, WeakReference<FileDownloadCallback<File>>> callbacks = new HashMap<>();

    public FileDownloadCache addCallback(String cacheKey, FileDownloadCallback<File> callback) {
        // First registration wins: a later addCallback for a present key is ignored, even if its
        // weak reference is already cleared.
        if (callbacks.containsKey(cacheKey)) return this;
        callbacks.put(cacheKey, new WeakReference<>(callback));
        return this;
    }

    public void clearCallbacks() {
        for (Map.Entry<String, WeakReference<FileDownloadCallback<File>>> entry : callbacks.entrySet()) {
            FileDownloadCallback<File> callback = entry.getValue().get();
        }

        // Drops every registration; a download already started keeps its own strong reference to
        // its callback and still reports.
        callbacks.clear();
    }

    public void download(final String cacheKey, String url, Map<String, String> params) {
        // get returns null when addCallback was never made for this key, so a prior addCallback is
        // required. The strong reference taken here is held by the inner callback for the whole
        // download.
        final FileDownloadCallback callback = callbacks.get(cacheKey).get();
        if (callback == null) {
            callbacks.remove(cacheKey);
            return;
        }

        // The cacheKey, not the url, goes to NetRequest.create; the real address is passed to
        // downloadFile below.
        FormRequest request = NetRequest.create(cacheKey);

        // Entries become request headers, not form fields; a null or empty map adds none.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.headers.put(entry.getKey(), entry.getValue());
            }
        }

        downloadFile(url, request, new FileDownloadCallback<File>() {
            @Override
            public void onSuccess(File file, Object object) {
                FileDownloadCallback tmpCallback = callback;
                if (tmpCallback != null) {
                    tmpCallback.onSuccess(file, object);
                }
            }

            @Override
            public void onFailure(int code, String message, String detail, Object object) {
                FileDownloadCallback tmpCallback = callback;
                if (tmpCallback != null) {
                    tmpCallback.onFailure(code, message, detail, object);
                }
            }

            @Override
            public void onFinish(Object object) {
                FileDownloadCallback tmpCallback = callback;
                if (tmpCallback != null) {
                    tmpCallback.onFinish(object);
                }

                // Freeing the key lets a later addCallback for it register again instead of being
                // ignored.
                if (callbacks != null && callbacks.containsKey(cacheKey)) {
                    callbacks.remove(cacheKey);
                }
            }
        });
    }
}
