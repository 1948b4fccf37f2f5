/*
 * Shows one invoice-title record passed in as a Parcelable. newInstance puts the record in the
 * arguments bundle under ARG_PARAM, onCreate reads it back into ratepaying, and initViews binds
 * the views and then calls showData. showData either fills the name, type, tax number, address,
 * phone and bank fields and loads the QR code image from the server, or switches the
 * MultiStateView to its empty state when there is no record. The only state is the ratepaying
 * field, so it must be read in onCreate before initViews runs.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;

/**
 * 发票抬头
 */
public class ReceiptAssistFragment extends BaseFragmentEx {

    /**
     * Bundle key shared by newInstance and onCreate; changing it on only one side leaves
     * ratepaying null and the page empty.
     */
    private static final String ARG_PARAM = "data";

    private Ratepaying ratepaying;
    private TextView receiptType;
    private TextView receiptName;
    private EditText receiptNumber;

    private TextView receiptTips;
    private ImageView receiptShare;
    private ImageView receiptQrcode;
    private TextView receiptAddress;
    private TextView receiptDial;
    private TextView receiptBank;
    private TextView receiptBankAccount;
    private MultiStateView multiStateView;

    /**
     * Keeping the record in the arguments rather than in a field lets the system restore it when
     * it recreates the fragment; a null data is stored as it is and later leads to the empty view.
     */
    public static ReceiptAssistFragment newInstance(Ratepaying data) {
        ReceiptAssistFragment fragment = new ReceiptAssistFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ratepaying = getArguments().getParcelable(ARG_PARAM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_receipt_assist;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        receiptType = findView(R.id.my_receipt_type);
        receiptName = findView(R.id.my_receipt_name);
        receiptNumber = findView(R.id.my_receipt_number);

        receiptTips = findView(R.id.my_receipt_tips);
        receiptShare = findView(R.id.my_receipt_share);
        receiptQrcode = findView(R.id.my_receipt_qrcode);
        receiptAddress = findView(R.id.my_receipt_address);
        receiptDial = findView(R.id.my_receipt_dial);
        receiptBank = findView(R.id.my_receipt_bank);
        receiptBankAccount = findView(R.id.my_receipt_bank_account);
        multiStateView = findView(R.id.common_multi_state_view);

        showData();
    }

    private void showData() {
        // ratepaying is null when there were no arguments or a null record was passed, so the page
        // shows the empty state instead of blank fields.
        if (ratepaying == null) {
            showEmptyView(multiStateView);
        } else {
            receiptName.setText(ratepaying.MC);
            receiptType.setText(ratepaying.TYPE);
            receiptNumber.setText(ratepaying.SH);
            receiptAddress.setText(ratepaying.DWDZ);
            receiptDial.setText(ratepaying.DHHM);
            receiptBank.setText(ratepaying.KHYH);
            receiptBankAccount.setText(ratepaying.YHZH);
            // The image URL is the base host plus the picture endpoint, with the record's QRCODE
            // as the uuid; all three drawable arguments use the same placeholder background.
            ImageLoader2.displayImage(0, NetHostConfig.getBaseUrl() + "/mobileapi_ydxy/open/common/post/picture?uuid=" + ratepaying.QRCODE,
                    receiptQrcode,
                    ImageLoader2.createOptions(0, R.drawable.report_bottom_image_bg, R.drawable.report_bottom_image_bg, R.drawable.report_bottom_image_bg, true));
            showContentView(multiStateView);
        }
    }

    @Override
    public void initData() {

    }
}
