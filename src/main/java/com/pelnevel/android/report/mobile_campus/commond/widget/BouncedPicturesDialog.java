package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;
import com.pelnevel.android.report.mobile_campus.module.main.widget.DialogBannerViewLayout;

import java.util.List;

public class BouncedPicturesDialog extends AbstractBaseDialog {

    private DialogBannerViewLayout bannerLayout;
    private TextView titleView;
    private ImageView closeButton;

    public BouncedPicturesDialog(Context context) {
        super(context);
        bannerLayout = (DialogBannerViewLayout) findViewById(AppResources.Id.bannerViewLayout);
        titleView = (TextView) findViewById(AppResources.Id.tvTitle);
        closeButton = (ImageView) findViewById(AppResources.Id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(AppResources.Layout.mobile_campus_dialog_bounced_pic, null);
    }

    public void showBanners(List<MainMessageItem.DataBannerBean> beans){
        final MainMessageItem item = new MainMessageItem();
        item.dataBanner = beans;
        bannerLayout.setData(item);
        titleView.setText(item.dataBanner.get(0).BT);
        bannerLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                titleView.setText(item.dataBanner.get(position).BT);
            }
        });
    }
}
