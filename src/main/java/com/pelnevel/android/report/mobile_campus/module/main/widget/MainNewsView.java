/*
 * A news card inflated from its layout, whose image, title and subtitle are shown or hidden by a
 * type code and sized by a level code. setData applies text sizes first, then visibility, then
 * content. An empty image URL, title or subtitle leaves that part as the previous call or the
 * layout set it.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.AppResources.Drawable2;
import com.pelnevel.android.report.mobile_campus.AppResources.Id;
import com.pelnevel.android.report.mobile_campus.AppResources.Layout;

public class MainNewsView extends FrameLayout {
    private ImageView imgNews;
    private TextView tvTitle;
    private TextView tvSubTitle;

    public MainNewsView(@NonNull Context context) {
        super(context);
        init();
    }

    public MainNewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(Layout.mobile_campus_view_main_news, this, true);
        imgNews = (ImageView) findViewById(Id.imgNews);
        tvTitle = (TextView) findViewById(Id.tvTitle);
        tvSubTitle = (TextView) findViewById(Id.tvSubTitle);
    }

    /**
     * @param type     1及其他:图片+标题+副标题,2:图片+标题,3:标题,4:标题+副标题,5:不改变显示
     * @param level    标题等级 2:大号字,其他都是小号字
     * @param imgUrl   图片地址
     * @param title    标题
     * @param subTitle 副标题
     */
    public void setData(String type, String level, String imgUrl, String title, String subTitle) {
        // Level "2" gives 17 sp for the title and 14 sp for the subtitle; any other value, null
        // included, gives 14 and 13.
        if ("2".equals(level)) {
            tvTitle.setTextSize(17);
            tvSubTitle.setTextSize(14);
        } else {
            tvTitle.setTextSize(14);
            tvSubTitle.setTextSize(13);
        }
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Unknown codes fall through to the full layout, while "5" keeps the visibility left by
        // the layout or an earlier call.
        switch (type) {
            case "2":
                imgNews.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(GONE);
                break;
            case "3":
                imgNews.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(GONE);
                break;
            case "4":
                imgNews.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(VISIBLE);
                break;
            case "5":
                break;
            case "1":
            default:
                imgNews.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                tvSubTitle.setVisibility(VISIBLE);
                break;
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            // The image is loaded only for a non-empty URL, with the same default drawable passed
            // in all three drawable positions.
            ImageLoader2.displayImage(0, imgUrl, imgNews, ImageLoader2.createOptions(8,
                    Drawable2.mobile_campus_main_new_default,
                    Drawable2.mobile_campus_main_new_default,
                    Drawable2.mobile_campus_main_new_default, true));
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setText(subTitle);
        }
    }
}
