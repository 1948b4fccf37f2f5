/*
 * Wraps the feedback network calls: listing question types, sending new feedback, listing a user's
 * records, fetching one record, and posting a reply with photos. Each setter stores one listener
 * per request kind and returns this, so callers can chain a setter with its request. Each request
 * method builds its own callback that forwards start, success, failure and finish to the stored
 * listener, and does nothing when that listener is null. The forwarding callbacks read the field
 * when each event fires, not when the request is made, so replacing a listener before a response
 * arrives sends that response to the new one.
 */
package com.pelnevel.android.lyyd.feedback.data;

import com.pelnevel.android.lyyd.feedback.api.FeedbackApi;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackRepository {
    /**
     * Created once in the constructor and shared by every request this repository makes.
     */
    private FeedbackApi client;
    /**
     * Each listener stays set after its request finishes, so a later call of the same request
     * reports to it again unless a setter replaces it.
     */
    private ListCallback<FeedbackTypes> typesCallback;
    private NetCallback<Boolean> submitCallback;
    private ListCallback<FeedbackRecord> recordsCallback;
    private NetCallback<FeedbackRecord> recordCallback;
    private NetCallback<Boolean> imageSubmitCallback;

    public FeedbackRepository() {
        client = new FeedbackApi();
    }

    /**
     * Returning this allows chains such as setRecordCallback(...).loadRecord(id), which is how the
     * detail screen uses it.
     */
    public FeedbackRepository setRecordCallback(NetCallback<FeedbackRecord> recordCallback) {
        this.recordCallback = recordCallback;
        return this;
    }

    public FeedbackRepository setImageSubmitCallback(NetCallback<Boolean> imageSubmitCallback) {
        this.imageSubmitCallback = imageSubmitCallback;
        return this;
    }

    public FeedbackRepository setSubmitCallback(NetCallback<Boolean> submitCallback) {
        this.submitCallback = submitCallback;
        return this;
    }

    public FeedbackRepository setTypesCallback(ListCallback<FeedbackTypes> typesCallback) {
        this.typesCallback = typesCallback;
        return this;
    }

    public FeedbackRepository setRecordsCallback(ListCallback<FeedbackRecord> recordsCallback) {
        this.recordsCallback = recordsCallback;
        return this;
    }

    /**
     * All four events from the types request go to typesCallback; with no listener set, the
     * request still runs and its results are dropped.
     */
    public void loadFeedbackTypes() {
        ListCallback<FeedbackTypes> listCallback=new ListCallback<FeedbackTypes>(FeedbackTypes.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, ArrayList<FeedbackTypes> datas, Object o) {
                if (typesCallback != null)
                    typesCallback.onSuccess(errCode, msg, outData, datas, o);
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                if (typesCallback != null)
                    typesCallback.onFailure(errCode, msg, outData, o);
            }

            @Override
            public void onFinish(Object o) {
                if (typesCallback != null)
                    typesCallback.onFinish(o);
            }

            @Override
            public void onStart(Object o) {
                // The base onStart runs before the event is forwarded.
                super.onStart(o);
                if (typesCallback != null)
                    typesCallback.onStart(o);
            }
        };
        client.loadTypes(listCallback);
    }

    /**
     * imageUrls must not be null, because the loop walks it directly; an empty list sends no
     * files. The device string is passed through unchanged.
     */
    public void submitFeedback(String userId, String userName, String schoolId, String content, String phone, String type, String device, List<String> imageUrls) {
        ArrayList<SubmitFileBean> params = new ArrayList<>();
        for (String image : imageUrls) {
            // The File is used only to take the last path segment as the upload name, for example
            // "/sdcard/DCIM/a.jpg" gives "a.jpg"; the path itself goes into the bean as given.
            File file = new File(image);
            SubmitFileBean param = new SubmitFileBean();
            param.setFilePath(image);
            param.setFileName(file.getName());
            // Every attached image is sent under the same form key "imgs", so the request can
            // carry several parts with one name.
            param.setKeyName("imgs");
            params.add(param);
        }
        client.submitFeedback(userId, userName, schoolId, content, phone, type, device, params, new NetCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, Boolean success, Object o) {
                if (submitCallback != null)
                    submitCallback.onSuccess(errCode, msg, outData, success, o);
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                if (submitCallback != null)
                    submitCallback.onFailure(errCode, msg, outData, o);
            }

            @Override
            public void onFinish(Object o) {
                if (submitCallback != null)
                    submitCallback.onFinish(o);
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                if (submitCallback != null)
                    submitCallback.onStart(o);
            }
        });
    }

    /**
     * Fetches the records for one user and school and forwards the list events to recordsCallback.
     */
    public void loadRecords(String userId, String schoolId) {
        client.loadRecords(userId, schoolId, new ListCallback<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, ArrayList<FeedbackRecord> datas, Object o) {
                if (recordsCallback != null)
                    recordsCallback.onSuccess(errCode, msg, outData, datas, o);
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                if (recordsCallback != null)
                    recordsCallback.onFailure(errCode, msg, outData, o);
            }

            @Override
            public void onFinish(Object o) {
                if (recordsCallback != null)
                    recordsCallback.onFinish(o);
            }

            // This onStart forwards without calling super.onStart, unlike the other request
            // methods in this class.
            @Override
            public void onStart(Object o) {
                if (recordsCallback != null)
                    recordsCallback.onStart(o);
            }
        });
    }

    /**
     * Asks the API for the detail of one feedback id; recordCallback receives the parsed
     * FeedbackRecord.
     */
    public void loadRecord(String feedbackId) {
        client.loadDetail(feedbackId, new NetCallback<FeedbackRecord>(FeedbackRecord.class) {
            @Override
            public void onFinish(Object o) {
                if (recordCallback != null)
                    recordCallback.onFinish(o);
            }

            @Override
            public void onSuccess(String errCode, String msg, String outData, FeedbackRecord record, Object o) {
                if (recordCallback != null)
                    recordCallback.onSuccess(errCode, msg, outData, record, o);

            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                if (recordCallback != null)
                    recordCallback.onFailure(errCode, msg, outData, o);

            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                if (recordCallback != null)
                    recordCallback.onStart(o);
            }
        });
    }

    /**
     * Unlike submitFeedback, a null imageUrls is accepted here and sends no files. The id names
     * the feedback the reply belongs to, and the result goes to imageSubmitCallback.
     */
    public void submitFeedbackWithImages(String userId, String userName, String content, String id, List<String> imageUrls) {
        ArrayList<SubmitFileBean> params = new ArrayList<>();
        if (imageUrls != null)
            for (String image : imageUrls) {
                File file = new File(image);
                SubmitFileBean param = new SubmitFileBean();
                param.setFilePath(image);
                param.setFileName(file.getName());
                param.setKeyName("imgs");
                params.add(param);
            }
        client.submitReply(userId, userName, content, id, params, new NetCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String errCode, String msg, String outData, Boolean success, Object o) {
                if (imageSubmitCallback != null)
                    imageSubmitCallback.onSuccess(errCode, msg, outData, success, o);
            }

            @Override
            public void onFailure(String errCode, String msg, String outData, Object o) {
                if (imageSubmitCallback != null)
                    imageSubmitCallback.onFailure(errCode, msg, outData, o);
            }

            @Override
            public void onFinish(Object o) {
                if (imageSubmitCallback != null)
                    imageSubmitCallback.onFinish(o);
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                if (imageSubmitCallback != null)
                    imageSubmitCallback.onStart(o);
            }
        });
    }
}
