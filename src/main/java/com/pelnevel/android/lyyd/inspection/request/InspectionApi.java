/*
 * Client for the dormitory inspection endpoints: each method builds a FormRequest for one server
 * path and passes it, with the caller's callback, to the inherited execute. Most methods put their
 * arguments into a HashMap, serialize it with JsonUtil and send it to a URL from
 * InspectionServer.getSchoolUrl. addCheckDetail instead sends a file request whose fields go into
 * request.params, and getCheckRecords sends no body. uploadPhotos targets the shared upload URL
 * from ModuleUrls rather than this module's server.
 */
package com.pelnevel.android.lyyd.inspection.request;

import com.pelnevel.android.lyyd.inspection.InspectionServer;
import com.pelnevel.android.lyyd.inspection.entity.CheckRecord;
import com.pelnevel.android.lyyd.inspection.entity.DormitoryCheckRecords;
import com.pelnevel.android.lyyd.inspection.entity.Ldmc;
import com.pelnevel.android.lyyd.inspection.entity.NewHadScore;
import com.pelnevel.android.lyyd.inspection.entity.RecordsDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.module.config.ModuleUrls;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.FormRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectionApi extends BaseApi {

    /**
     * Created once per instance in the constructor and used for every school endpoint URL below.
     */
    public InspectionServer server;

    public InspectionApi() {
        server = new InspectionServer();
    }


    /**
     * Sends recordXlh and ldmc and returns the result as a list of NewHadScore.
     */
    public void getHadScoreList(String recordXlh, String ldmc, ListCallback<NewHadScore> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordXlh", recordXlh);
        body.put("ldmc", ldmc);
        // The JSON string of the body map becomes the request content; the map-based methods below
        // follow the same pattern.
        FormRequest request = NetRequest.create(server.getSchoolUrl("getHadScoreList"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }

    public void getRecordsDetail(String recordXlh, String ldmc, NetCallback<RecordsDetail> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordXlh", recordXlh);
        body.put("ldmc", ldmc);
        FormRequest request = NetRequest.create(server.getSchoolUrl("getRecordsDetail"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }

    /**
     * Only recordXlh is sent; the result is a list of Ldmc entries.
     */
    public void getLdmcList(String recordXlh, ListCallback<Ldmc> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordXlh", recordXlh);
        FormRequest request = NetRequest.create(server.getSchoolUrl("getLdmcList"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }

    /**
     * Sends the new name with the recordXlh it applies to; the response is parsed as a string.
     */
    public void updateRecordName(String recordName,String recordXlh, NetCallback<String> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordName", recordName);
        body.put("recordXlh", recordXlh);
        FormRequest request = NetRequest.create(server.getSchoolUrl("updateRecordName"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }


    /**
     * Method name and server path differ: this posts to deleteDormitoryCheckRecords.
     */
    public void deleteRecords(String recordXlh, NetCallback<String> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordXlh", recordXlh);
        FormRequest request = NetRequest.create(server.getSchoolUrl("deleteDormitoryCheckRecords"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }


    /**
     * Posts only the name to addDormitoryCheckRecords and parses the reply as
     * DormitoryCheckRecords.
     */
    public void addRecords(String recordName, NetCallback<DormitoryCheckRecords> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recordName", recordName);
        FormRequest request = NetRequest.create(server.getSchoolUrl("addDormitoryCheckRecords"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }



    /**
     * The callback is untyped here, so the parsed result type depends on how the caller built it.
     */
    public void getCheckDetail(String recorddetailxlh, NetCallback callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("recorddetailxlh", recorddetailxlh);
        FormRequest request = NetRequest.create(server.getSchoolUrl("getCheckDetail"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }

    public void addCheckDetail(final String jcjlxlh, final String ldmc, final String qsh, final String py, final String ztqk, final String wsqk, final String zjcd, final String ydaq, ArrayList<SubmitFileBean> images, NetCallback<String> callback) {
        // Unlike the other endpoints, this is a file request carrying the images, and the fields
        // go into request.params as plain form values instead of a JSON body.
        FormRequest request = NetRequest.createFileRequest(server.getSchoolUrl("addCheckDetail"), images);
                request.params.put("jcjlxlh", jcjlxlh);
                request.params.put("ldmc", ldmc);
                request.params.put("qsh", qsh);
                request.params.put("py", py);
                request.params.put("ztqk", ztqk);
                request.params.put("wsqk", wsqk);
                request.params.put("zjcd", zjcd);
                request.params.put("ydaq", ydaq);
        execute(request, callback);
    }


    /**
     * Identifies the detail by xlh and sends tp as an ordinary JSON string field, with no file
     * attached.
     */
    public void editCheckDetail(String py, String tp, String ztqk, String wsqk, String zjcd, String ydaq, String xlh, NetCallback<String> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("py", py);
        body.put("tp", tp);
        body.put("ztqk", ztqk);
        body.put("wsqk", wsqk);
        body.put("zjcd", zjcd);
        body.put("ydaq", ydaq);
        body.put("xlh", xlh);
        FormRequest request = NetRequest.create(server.getSchoolUrl("editCheckDetail"),
                JsonUtil.toJson(body));
        execute(request, callback);
    }


    public void getCheckRecords(ListCallback<CheckRecord> callback){
        // No body is sent, and the server path is getCheckRecordsList.
        FormRequest request = NetRequest.create(server.getSchoolUrl("getCheckRecordsList"));
        execute(request, callback);
    }


    public void uploadPhotos(ArrayList<SubmitFileBean> images, NetCallback<String> callback) {
        // Uses the app-wide upload URL from ModuleUrls, not InspectionServer, and parses the
        // response as a string.
        FormRequest request = NetRequest.createFileRequest(ModuleUrls.getFileUploadUrl(), images);
        execute(request, callback);
    }
}
