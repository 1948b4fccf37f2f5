/*
 * Shows a detail string in one of three views and reads it back from whichever view is visible.
 * setData sends plain text to edDetail. HTML goes to et_below_detail as rendered Spanned text when
 * editable, or to wv_detail as a page when not. getDetail returns the plain text, the edited HTML
 * re-encoded with Html.toHtml, or the last stored string when the WebView is showing. setEditeable
 * updates focusability and applies the current detail again, so the view mode follows the new
 * flag.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtil;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleIds;
import com.pelnevel.android.lyyd.schedule.ScheduleResources.ScheduleLayouts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 包含编辑框和图文混排的控件
 */

public class ScheduleDetailView extends FrameLayout {
    /**
     * The last string passed to setData; getDetail returns it only when neither edit box is
     * visible.
     */
    private String strDetail;
    private EditText edDetail;
    private EditText et_below_detail;
    private WebView wv_detail;
    private boolean editable;

    public ScheduleDetailView(@NonNull Context context) {
        super(context);
        init();
    }

    public ScheduleDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(ScheduleLayouts.mobile_campus_schedule_view_schedule_detail, this, true);
        edDetail = (EditText) findViewById(ScheduleIds.et_detail);
        et_below_detail = (EditText) findViewById(ScheduleIds.et_below_detail);
        wv_detail = (WebView) findViewById(ScheduleIds.wv_detail);
        webViewSetting();
    }

    private void webViewSetting() {
        /**关闭WebView的JavaScript功能*/
        wv_detail.getSettings().setJavaScriptEnabled(false);
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        /**关闭垂直滚动条*/
        wv_detail.setVerticalScrollBarEnabled(false);
        /**关闭自适应宽度功能*/
        wv_detail.getSettings().setUseWideViewPort(false);
        /**关闭缩放功能*/
        wv_detail.getSettings().setSupportZoom(false);
        wv_detail.getSettings().setDisplayZoomControls(false);
        WebChromeClient chromeClient = new WebChromeClient();
        wv_detail.setWebChromeClient(chromeClient);
        /**混合内容使用兼容模式*/
        if (Build.VERSION.SDK_INT >= 21) {
            wv_detail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning false lets the WebView load a link followed inside the page itself, instead of
        // handing it to another app.
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        };
        wv_detail.setWebViewClient(client);
    }

    public String getDetail() {
        if (edDetail.getVisibility() == View.VISIBLE) {
            // Empty text comes back as an empty string, never null.
            return TextUtils.isEmpty(edDetail.getText().toString()) ? "" : edDetail.getText().toString();
        }
        if (et_below_detail.getVisibility() == View.VISIBLE) {
            // Spans in the edit box, such as formatting and images, are turned back into HTML, so
            // an edited rich detail keeps its markup.
            return TextUtils.isEmpty(et_below_detail.getText().toString()) ? "" : Html.toHtml(et_below_detail.getText());
        }
        return TextUtils.isEmpty(strDetail) ? "" : strDetail;
    }

    public void setData(String strDetail) {
        this.strDetail = strDetail;
        // Null or empty input, or a string that StringUtil.stripHtml returns unchanged, counts as
        // plain text and goes to the plain edit box whatever the editable flag says.
        if (TextUtils.isEmpty(this.strDetail) || this.strDetail.equals(StringUtil.stripHtml(this.strDetail))) {
            edDetail.setText(TextUtils.isEmpty(this.strDetail) ? "" : this.strDetail);
            edDetail.setVisibility(VISIBLE);
            et_below_detail.setVisibility(GONE);
            wv_detail.setVisibility(GONE);
        } else {
            edDetail.setVisibility(GONE);
            // For HTML, the editable flag chooses between an edit box holding Html.fromHtml
            // output, with images loaded through HtmlImageGetter, and a read-only WebView.
            if (editable) {
                wv_detail.setVisibility(GONE);
                et_below_detail.setVisibility(VISIBLE);
                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(et_below_detail, getContext());
                et_below_detail.setText(Html.fromHtml(this.strDetail, htmlImageGetter, null));
            } else {
                wv_detail.setVisibility(VISIBLE);
                et_below_detail.setVisibility(GONE);
                // With a null base URL the markup is loaded as data, and the declared utf-8
                // encoding lets non-ASCII text decode.
                wv_detail.loadDataWithBaseURL(null, this.strDetail, "text/html", "utf-8", null);
            }
        }
    }

    public void setEditeable(boolean editable) {
        // The flag must be set before setData runs below, because setData reads it to choose
        // between the edit box and the WebView for HTML.
        this.editable = editable;
        edDetail.setFocusable(this.editable);
        edDetail.setFocusableInTouchMode(this.editable);
        et_below_detail.setFocusable(this.editable);
        et_below_detail.setFocusableInTouchMode(this.editable);
        // Reading through getDetail first captures any edits from the box that is visible now, so
        // switching mode keeps the user's text.
        setData(getDetail());
    }

    public static class HtmlImageGetter implements Html.ImageGetter {
        Context context;
        TextView textView;

        public HtmlImageGetter(TextView textView, Context context) {
            this.context = context;
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String name) {

            // Returned at once with empty bounds, so the image takes no space until loading
            // finishes; the listener then fills in the bitmap and its bounds.
            final ScaledBitmapDrawable drawable = new ScaledBitmapDrawable();
            ImageLoader.getInstance().loadImage(name, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    ViewGroup.LayoutParams lp = textView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.setLayoutParams(lp);
                    // Scales the image to the text view's measured width while keeping its aspect
                    // ratio. A 540 by 300 bitmap in a view 1080 wide gets scale 2.0 and becomes
                    // 1080 by 600.
                    float scaleW = (float) textView.getMeasuredWidth() / bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleW, scaleW);
                    Bitmap bitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    drawable.bitmap = bitMap;
                    drawable.setBounds(0, 0, bitMap.getWidth(), bitMap.getHeight());
                    textView.invalidate();
                    // Setting the same text again makes the text view lay out its spans anew,
                    // using the drawable's new bounds.
                    textView.setText(textView.getText());
                }
            });
            return drawable;
        }

        /**
         * Draws nothing until the loader sets bitmap, then draws it at the top left with the
         * drawable's paint.
         */
        public class ScaledBitmapDrawable extends BitmapDrawable {
            protected Bitmap bitmap;

            @Override
            public void draw(Canvas canvas) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, getPaint());
                }
            }
        }
    }
}
