/*
 * Shows one article loaded by id. parseIntent takes newsId from the launching intent. initViews
 * finds the views, creates a YiBanDataLoader and calls loadDetail, which shows the loading state
 * and requests the detail. A success with jieguo "0" and a non-null result fills the nick, school,
 * photo grid and HTML body through bindArticle; any other success shows the empty view, and a
 * failure shows the error view with a toast. showNetworkError retries the same request.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.lyyd.schedule.widget.ScheduleDetailView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.YiBanArticleAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.data.YiBanDataLoader;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;

public class YiMiaoMiaoDetailActivity extends BaseActivityEx {
    /**
     * Set in parseIntent and null if the extra is missing; loadDetail forwards it unchecked.
     */
    private String newsId;
    private MultiStateView stateView;

    private ImageView avatarView;
    private EmojiconTextView nameView;
    private TextView schoolView;
    private EmojiconTextView contentView4;
    private LinearLayout photoContainer;

    /**
     * Only the detail callback slot of this loader is used.
     */
    private YiBanDataLoader api;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_activity_yiban_ymm;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(AppResources.Id.common_multi_state_view);
        avatarView = (ImageView) findViewById(AppResources.Id.social_fragment_post_item_iv_avatar);
        nameView = (EmojiconTextView) findViewById(AppResources.Id.social_fragment_post_item_tv_name);
        schoolView = (TextView) findViewById(AppResources.Id.social_fragment_post_item_tv_school);
        contentView4 = (EmojiconTextView) findViewById(AppResources.Id.post_list_item_tv_substance);
        photoContainer = (LinearLayout) findViewById(AppResources.Id.post_list_item_ll_photo_container);
        api = new YiBanDataLoader();
        loadDetail();
    }

    private void loadDetail() {
        // onFinish does nothing, so only onSuccess or onFailure replaces the loading state.
        showLoadingView(stateView);
        api.setDetailCallback(new NetCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, YiBanArticle result, Object tag) {
                // A "0" jieguo with a null result still shows the empty view.
                if("0".equals(jieguo) && result != null) {
                    bindArticle(result);
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                showErrorView(stateView);
                showShortToast(xiaoxi);
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).loadArticleDetail(newsId);
    }

    /**
     * Takes a String, so it overloads rather than replaces the inherited getString(int); null or
     * empty input becomes "".
     */
    private String getString(String source) {
        return TextUtils.isEmpty(source)? "":source;
    }

    private void bindArticle(YiBanArticle result) {
        String name = getString(result.yb_usernick);
        String school = getString(result.yb_schoolname);
        String detail = getString(result.news_content);
        String url = getString(result.yb_userhead);
        // Builds a comma-separated list of the non-empty image URLs. For "a" and "b" it gives
        // "a,b" once the trailing comma is removed; the photo grid shows them.
        StringBuilder photos = new StringBuilder();
        if(result.image_list != null && result.image_list.size() > 0) {
            for (YiBanArticle.ImageListBean bean : result.image_list) {
                if(!TextUtils.isEmpty(bean.image_url)) {
                    photos.append(bean.image_url).append(",");
                }
            }
            // Guards the trim: if every URL was empty, nothing was appended, and deleteCharAt(-1)
            // would throw StringIndexOutOfBoundsException.
            if (photos.length() > 0) {
                photos.deleteCharAt(photos.length() - 1);
            }
        }
        // Runs whether or not any URL was collected, with the same string passed twice.
        YiBanArticleAdapter.bindImageGrid(context, photoContainer, photos.toString(), photos.toString(), "0");
        nameView.setText(name);
        // The same default drawable is passed for all three drawable arguments, and an empty head
        // URL arrives here as "".
        ImageLoader2.displayImage(0, url, avatarView, ImageLoader2.createOptions(1000, AppResources.Drawable2.ybg_tx_default_man, AppResources.Drawable2.ybg_tx_default_man, AppResources.Drawable2.ybg_tx_default_man, true));
        schoolView.setText(school);
        // Empty content hides the view; otherwise the HTML is parsed with no tag handler and with
        // an image getter bound to contentView4, which Html.fromHtml calls for each img tag.
        if (TextUtils.isEmpty(detail)) {
            contentView4.setVisibility(View.GONE);
        } else {
            contentView4.setVisibility(View.VISIBLE);
            ScheduleDetailView.HtmlImageGetter imageGetter = new ScheduleDetailView.HtmlImageGetter(contentView4, context);
            contentView4.setText(Html.fromHtml(detail, imageGetter, null));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        loadDetail();
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        toolbarHolder.setTitle("详情");
    }

    @Override
    public boolean parseIntent(Intent data) {
        newsId = data.getStringExtra("newsId");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
