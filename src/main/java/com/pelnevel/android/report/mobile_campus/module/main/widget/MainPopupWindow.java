/*
 * A popup menu built on AbstractBasePopup with four entries: scan, add plan, join class and
 * invoice. A click on any of them sends the clicked view's id to one PopupItemClickListener. The
 * constructor stores the context and builds the content view. The listener may be set at any time
 * afterwards, because each click reads the field when it happens; clicks with no listener are
 * ignored.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup.AbstractBasePopup;
import com.pelnevel.android.report.mobile_campus.AppResources.Id;
import com.pelnevel.android.report.mobile_campus.AppResources.Layout;

public class MainPopupWindow extends AbstractBasePopup {
    private Context context;
    private PopupItemClickListener listener;

    public MainPopupWindow(Context context) {
        super(context);
        // initView inflates with this field, so it is assigned before the call below.
        this.context = context;
        initView();
    }

    @Override
    public void initView() {
        // The layout is inflated without a parent, so no parent turns the root's layout attributes
        // into layout params here.
        View contentView = LayoutInflater.from(context).inflate(Layout.mobile_campus_main_popup, null);
        // 扫一扫
        contentView.findViewById(Id.popup_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view.getId());
                }
            }
        });
        // 添加计划
        contentView.findViewById(Id.popup_addplan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view.getId());
                }
            }
        });
        // 加入班级
        contentView.findViewById(Id.popup_addclass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view.getId());
                }
            }
        });
        // 发票
        contentView.findViewById(Id.popup_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view.getId());
                }
            }
        });

        setContentView(contentView);
    }

    public void setPopupItemClickListener(PopupItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callers tell entries apart by comparing the id with Id.popup_scan, Id.popup_addplan,
     * Id.popup_addclass or Id.popup_invoice.
     */
    public interface PopupItemClickListener {
        /**
         * @param id 被点击视图的id
         */
        void onItemClick(int id);
    }
}
