/*
 * Sends the requests that follow a QR scan: the workflow address lookup through the inherited
 * requestBpm, a meeting check-in, and confirming a login elsewhere. Each request has its own
 * callback field with a chaining setter. The scanned text is sent unchanged as the "result"
 * parameter.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.request;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequest;
import com.pelnevel.android.report.mobile_campus.commond.CampusResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.launch.ScanConfig;
import com.pelnevel.android.report.mobile_campus.module.launch.ScanRequestManager;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.ScanBpm;

/**
 * 扫码后的请求：工作流地址、会议签到与扫码登录
 */
public class NetworkRequest extends ScanRequestManager {
    private final ScanConfig scanConfig = new ScanConfig();
    private CampusResponseCallback<ScanBpm> bpmCallback;
    private CampusResponseCallback<String> signCallback;
    private NetCallback<String> loginCallback;

    public NetworkRequest setBpmCallback(CampusResponseCallback<ScanBpm> callback) {
        this.bpmCallback = callback;
        return this;
    }

    /**
     * Delegates to the inherited two-argument requestBpm with the stored bpmCallback, so
     * setBpmCallback must be called first.
     */
    public void requestBpm(String bpmUrl) {
        requestBpm(bpmUrl, bpmCallback);
    }

    public NetworkRequest setSignCallback(CampusResponseCallback<String> callback) {
        this.signCallback = callback;
        return this;
    }

    /**
     * The reply goes to signCallback, so setSignCallback must be called first.
     */
    public void signMeeting(String scanResult) {
        NetRequest request = NetRequest.create(scanConfig.schoolUrl("meetingSign"));
        request.params.put("result", scanResult);
        execute(request, signCallback);
    }

    /**
     * Despite the generic name, this setter feeds only confirmLogin.
     */
    public NetworkRequest setCallback(NetCallback<String> callback) {
        this.loginCallback = callback;
        return this;
    }

    /**
     * 确认用扫到的二维码在另一台设备上登录
     */
    public void confirmLogin(String scanResult) {
        NetRequest request = NetRequest.create(scanConfig.schoolUrl("confirmLogin"));
        request.params.put("result", scanResult);
        execute(request, loginCallback);
    }
}
