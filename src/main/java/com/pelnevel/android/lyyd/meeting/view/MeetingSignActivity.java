/*
 * The organiser's sign-in page: shows a QR code holding {"meetingId":...} for attendees to scan,
 * and fills two grids with the signed and unsigned attendees. Each grid gets its own MeetingApi
 * and callback, so the two list requests never share one callback slot. Grid titles start at 0 and
 * take the list size on success; on failure only a toast appears.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.SignUser;
import com.pelnevel.android.lyyd.meeting.widget.MeetingSignGridView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.ArrayList;

/**
 * 签到管理（发起人）：会议签到二维码，供参会人扫码签到；已签到与未签到的人
 */
public class MeetingSignActivity extends BaseActivityEx {
    private final MeetingApi api = new MeetingApi();
    private String meetingId;

    @Override
    protected int getLayoutId() {
        return MeetingResources.LayoutIds.mobile_campus_meeting_activity_sign;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        meetingId = intent.getStringExtra("HYID");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("签到管理");
    }

    @Override
    public void initViews() {
        ((ImageView) findView(MeetingResources.IdRes2.img)).setImageBitmap(qrCode("{\"meetingId\":\"" + meetingId + "\"}"));
    }

    @Override
    public void initData() {
        // The signed list is requested with "1" and drawn as SIGN_CREATOR; the unsigned one below
        // uses "0" and UN_SIGN_CREATOR.
        load((MeetingSignGridView) findView(MeetingResources.IdRes2.signedView), MeetingSignGridView.SIGN_CREATOR, "1");
        load((MeetingSignGridView) findView(MeetingResources.IdRes2.unsignedView), MeetingSignGridView.UN_SIGN_CREATOR, "0");
    }

    /**
     * Sets the grid's display type and a zero title first, then requests the list for this meeting
     * and signed flag.
     */
    private void load(final MeetingSignGridView gridView, int type, String signed) {
        gridView.setShowType(type);
        // The title shows 0 until the count arrives, and stays 0 if the request fails.
        gridView.setTvTitle(0);
        // A fresh MeetingApi per call, so the second load does not replace the first one's
        // callback.
        new MeetingApi().setSignListCallback(new ListCallback<SignUser>(SignUser.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<SignUser> data, Object tag) {
                gridView.setTvTitle(data.size());
                gridView.setData(data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        }).getSignList(meetingId, signed);
    }

    /**
     * Draws a 400x400 QR matrix pixel by pixel in black and white; RGB_565 is enough for two
     * colours. Returns null if encoding fails, which leaves the ImageView blank.
     */
    private static Bitmap qrCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
