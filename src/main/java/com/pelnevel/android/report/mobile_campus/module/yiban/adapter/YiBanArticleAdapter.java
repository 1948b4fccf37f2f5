/*
 * Shows YiBan articles as rows in one vlayout section, each row with avatar, nickname, school,
 * HTML body text and a grid of up to nine photos. setArticles swaps in a list and refreshes.
 * onCreateViewHolder inflates the item layout, and onBindViewHolder hands each position to
 * bindArticle, which fills the row, folds long text through toggleContentExpansion and builds the
 * photo grid through the static bindImageGrid. The fold state of each article's text is kept on
 * the article itself, so a recycled row shows the same folded or expanded form when it is bound
 * again. Row clicks go to the listener given to setListener.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.lyyd.schedule.widget.ScheduleDetailView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.TouchDarkImageView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class YiBanArticleAdapter extends DelegateAdapter.Adapter {

    /**
     * Context given at construction. bindArticle uses it for inline HTML images and the photo
     * grid, while holders are inflated with the parent's context.
     */
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setArticles is called; setArticles replaces
     * this reference rather than copying into it.
     */
    private List<YiBanArticle> articles = new ArrayList<>();

    public YiBanArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds parentView as up to three horizontal rows of image tiles from a comma-separated
     * list of thumbnail URLs; fullUrl is the comma-separated list opened in the photo browser when
     * a tile is tapped. A null parent or empty photoUrl hides the container, if there is one, and
     * returns. isOriginal equal to "1" asks ImageLoader2 for original-size browser URLs.
     */
    public static void bindImageGrid(final Context context, ViewGroup parentView, String photoUrl, String fullUrl, String isOriginal) {
        if (parentView == null || TextUtils.isEmpty(photoUrl)) {
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            return;
        }
        final List<String> urlList = new ArrayList<>();
        final List<String> fullList = new ArrayList<>();

        // Splits on commas; a string without one becomes a one-item list. For example,
        // "a.jpg,b.jpg" gives two URLs and "a.jpg" gives one.
        if (photoUrl.contains(",")) {
            Collections.addAll(urlList,photoUrl.split(","));
        } else {
            urlList.add(photoUrl);
        }

        // Same split for the browser list, whose order must match photoUrl so the tapped index
        // opens the matching picture.
        if (fullUrl.contains(",")) {
            Collections.addAll(fullList,fullUrl.split(","));
        } else {
            fullList.add(fullUrl);
        }

        // A string made only of commas splits to an empty array, so this check can fail; the
        // container is then left as it was.
        if (urlList.size() > 0) {
            int primaryImgWidth;
            int primaryImgHeight;
            LinearLayout.LayoutParams primaryImgLayoutParams;
            // A single photo is shown as a 200dp square with no margins.
            if (urlList.size() == 1) {
                primaryImgWidth = DensityUtil2.dp2px(context, 200F);
                primaryImgHeight = DensityUtil2.dp2px(context, 200F);
                primaryImgLayoutParams = new LinearLayout.LayoutParams(primaryImgWidth, primaryImgHeight);
            } else {
                // Several photos default to 75dp squares, enlarged when the screen width is known
                // so that three tiles and two 5dp gaps fill the width less 30dp. Example: a 1080px
                // screen at density 3 gives content 990px, gaps 15px and tiles of (990-30)/3 =
                // 320px.
                primaryImgWidth = DensityUtil2.dp2px(context, 75F);
                primaryImgHeight = DensityUtil2.dp2px(context, 75F);

                final int margins = DensityUtil2.dp2px(context, 5F);
                final int screenWidth = ScreenUtil.getScreenWidth(context);
                // -1 表示屏幕宽度未知
                if (screenWidth != -1) {
                    final int contentWidth = screenWidth
                            - DensityUtil2.dp2px(context, 30F);
                    primaryImgWidth = primaryImgHeight
                    = (contentWidth - margins * 2) / 3;
                }

                primaryImgLayoutParams = new LinearLayout.LayoutParams(primaryImgWidth, primaryImgHeight);
                // Right and bottom margins space the tiles apart; this one params object is shared
                // by every tile.
                primaryImgLayoutParams.setMargins(0, 0, margins, margins);
            }
            // All three rows are added to the parent below, and rows that get no tiles stay empty.
            LinearLayout layoutTop = new LinearLayout(context);
            layoutTop.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout layoutMiddle = new LinearLayout(context);
            layoutMiddle.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout layoutButtom = new LinearLayout(context);
            layoutButtom.setOrientation(LinearLayout.HORIZONTAL);

            // No more than nine tiles are created; URLs past the ninth are not shown, but fullList
            // still holds them for the browser.
            for (int i = 0; i < urlList.size() && i < 9;) {
                TouchDarkImageView primaryImg = new TouchDarkImageView(context);
                primaryImg.setLayoutParams(primaryImgLayoutParams);
                primaryImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final DisplayOptions options = ImageLoader2.createOptions(
                        0,
                        AppResources.Color.divider_grey,
                        AppResources.Color.divider_grey,
                        AppResources.Color.divider_grey, true);
                ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(urlList.get(i)), primaryImg , options);

                // Row placement by count: up to 3 all go in the top row; with 4 or 6, even indexes
                // go top and odd ones middle, giving 2+2 or 3+3; with 5, indexes 0-2 go top and
                // 3-4 middle; with 7 or more, rows of three.
                if (urlList.size() <= 3) {
                    layoutTop.addView(primaryImg);
                } else if (urlList.size() == 4 || urlList.size() == 6) {
                    if (i%2 == 0) {
                        layoutTop.addView(primaryImg);
                    } else {
                        layoutMiddle.addView(primaryImg);
                    }
                } else if (urlList.size() == 5) {
                    if (i < 3) {
                        layoutTop.addView(primaryImg);
                    } else {
                        layoutMiddle.addView(primaryImg);
                    }
                } else if (urlList.size() > 6) {
                    if (i < 3) {
                        layoutTop.addView(primaryImg);
                    } else if (i < 6) {
                        layoutMiddle.addView(primaryImg);
                    } else {
                        layoutButtom.addView(primaryImg);
                    }
                }

                // Copied into a final local so each tile's listener keeps its own position as the
                // browser's start index.
                final int index = i;
                primaryImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.onEvent(context, "freshthings_click_picture");
                        Intent intent = new Intent(context, BrowsePhotosActivity.class);
                        ArrayList<String> photoUrlList = new ArrayList<>();

                        // The browser list is built at click time from every full-size URL, not
                        // only the tiles shown.
                        Iterator<String> iterator = fullList.iterator();
                        while (iterator.hasNext()) {
                            photoUrlList.add(ImageLoader2.getImageUrl(iterator.next(),
                                    !TextUtils.isEmpty(isOriginal) && isOriginal.equals("1")));
                        }

                        intent.putStringArrayListExtra("photoUrlList", photoUrlList);
                        intent.putExtra("startPosition", index);
                        intent.putExtra("extraOperation", BrowsePhotosActivity.ExtraOperation.NONE);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(AppResources.Anim.browse_photos_page_show_anim, 0);
                    }
                });

                i++;
            }

            // Old tiles are cleared first because recycled rows reuse the same container.
            parentView.removeAllViews();
            parentView.addView(layoutTop);
            parentView.addView(layoutMiddle);
            parentView.addView(layoutButtom);
            parentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setArticles(List<YiBanArticle> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    /**
     * Positions outside the list throw, as List.get does.
     */
    public YiBanArticle getArticle(int position) {
        return articles.get(position);
    }

    /**
     * Optional; row clicks do nothing while it is null.
     */
    private ItemClickListener<YiBanArticle> listener;

    public void setListener(ItemClickListener<YiBanArticle> listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ArticleViewHolder.
        bindArticle((ArticleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 5, which differs from the 4 and 3 returned by the news and simple
        // adapters, so their holders are not recycled into these rows.
        return 5;
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ArticleViewHolder(inflater.inflate(AppResources.Layout.mobile_campus_yiban_item_yimiaomiao, parent, false));
    }

    /**
     * Fills one row from the article at position. Text fields are normalised, image URLs are
     * joined for bindImageGrid, the HTML body is shown and folded, and a click listener is set.
     */
    public void bindArticle(ArticleViewHolder holder, final int position) {
        final YiBanArticle article = getArticle(position);
        // Null or empty fields become "" so that setText and the emptiness check below see one
        // form.
        String nickname = emptyIfNull(article.yb_usernick);
        String school = emptyIfNull(article.yb_schoolname);
        String substance = emptyIfNull(article.news_title);
        String avatarUrl = emptyIfNull(article.yb_userhead);
        final StringBuilder sb = new StringBuilder();

        // Joins non-empty image URLs with commas and drops the trailing comma. Example: URLs "a",
        // "" and "b" give "a,b"; with no usable URL the result is "", which hides the photo
        // container.
        if (article.image_list != null && article.image_list.size() > 0) {
            Iterator<YiBanArticle.ImageListBean> iterator = article.image_list.iterator();
            while (iterator.hasNext()) {
                YiBanArticle.ImageListBean imageListBean = iterator.next();
                if (!TextUtils.isEmpty(imageListBean.image_url)) {
                    sb.append(imageListBean.image_url);
                    sb.append(",");
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        holder.nameView.setText(nickname);

        DisplayOptions options = ImageLoader2.createOptions(
                1000,
                AppResources.Drawable2.ybg_tx_default_man,
                AppResources.Drawable2.ybg_tx_default_man,
                AppResources.Drawable2.ybg_tx_default_man, true);
        ImageLoader2.displayImage(0, avatarUrl, holder.avatar, options);
        holder.schoolView.setText(school);

        // An empty body hides the text view. Otherwise the HTML is parsed with an image getter for
        // inline images and maxLines is raised to 100 so the full length can be measured before
        // folding.
        if (TextUtils.isEmpty(substance)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);

            ScheduleDetailView.HtmlImageGetter imgGetter = new ScheduleDetailView.HtmlImageGetter(holder.contentView, context);
            Spanned spanned = Html.fromHtml(substance, imgGetter, null);
            holder.contentView.setText(spanned);
            holder.contentView.setMaxLines(100);

            toggleContentExpansion(holder.contentView, holder.upView, holder.upContainer, article);
        }

        // The same joined string serves as both thumbnail and browser list, and "0" leaves
        // original-size URLs off.
        bindImageGrid(context, holder.photoContainer, sb.toString(), sb.toString(), "0");

        // The listener uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, getArticle(position), position);
                }
            }
        });
    }

    /**
     * The article's contentNum holds the fold state: -1 means not yet measured; 1 means folded to
     * four lines with 查看全部 ("view all"); 2 means expanded with 收起 ("collapse"); 3 means four lines
     * or fewer, with no toggle.
     */
    private void toggleContentExpansion( final EmojiconTextView contentView, final TextView upView, final LinearLayout upContainer, final YiBanArticle article) {
        // 先设置为无穷，绘制前计算其行数，再设置maxline
        if ( -1 == article.getContentNum()) {
            // On first bind the line count is unknown until layout, so a one-shot pre-draw
            // listener measures it and saves state 1 or 3.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 任何绘制操作都返回false
                    if (contentView.getLineCount() > 4) {
                        article.setContentNum(1);
                        upContainer.setVisibility(View.VISIBLE);
                        contentView.setMaxLines(4);
                        upView.setText("查看全部");
                    } else {
                        article.setContentNum(3);
                        upContainer.setVisibility(View.GONE);
                        contentView.setMaxLines(100);
                    }
                    // Removed after one run so later draws are not intercepted; returning false
                    // cancels this frame so the next draw uses the new maxLines.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            // Already measured, so the saved state is restored without waiting for layout; state 3
            // keeps the maxLines of 100 set by bindArticle.
            if (3 == article.getContentNum()) { // 不含“查看全部”和“收起 ”字样功能
                upContainer.setVisibility(View.GONE);
            } else if (1 == article.getContentNum()) { // 含有“查看全部”功能
                upContainer.setVisibility(View.VISIBLE);
                contentView.setMaxLines(4);
                upView.setText("查看全部");
            } else if (2 == article.getContentNum()) { //含有 “收起 ”字样功能
                upContainer.setVisibility(View.VISIBLE);
                upView.setText("收起");
                contentView.setMaxLines(100);
            }
        }

        // The toggle reads the current line count: above four it folds to state 1, otherwise it
        // expands to state 2. The state is saved on the article so a rebind shows the same form.
        upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentView.getLineCount() > 4) {
                    article.setContentNum(1);
                    contentView.setMaxLines(4);
                    upView.setText("查看全部");
                }else {
                    article.setContentNum(2);
                    contentView.setMaxLines(100);
                    upView.setText("收起");
                }
            }
        });
    }

    /**
     * Maps both null and "" to ""; any other string is returned unchanged.
     */
    private String emptyIfNull(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }

    /**
     * Looks up the item layout's child views once per holder so that binding does not repeat
     * findViewById.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private EmojiconTextView nameView;
        private TextView schoolView;
        private EmojiconTextView contentView;
        private LinearLayout photoContainer;
        private ImageView badge;
        private TextView topView;
        private TextView timeView;
        private TextView commentView;
        private TextView likeView;
        private TextView shareView;
        private ImageView moreView;
        private TextView upView;
        private LinearLayout upContainer;

        ArticleViewHolder(View view) {
            super(view);

            avatar = (ImageView) view.findViewById(AppResources.Id.social_fragment_post_item_iv_avatar);
            nameView = (EmojiconTextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_name);
            schoolView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_school);
            contentView = (EmojiconTextView) view.findViewById(AppResources.Id.post_list_item_tv_substance);
            photoContainer = (LinearLayout) view.findViewById(AppResources.Id.post_list_item_ll_photo_container);
            badge = (ImageView) view.findViewById(AppResources.Id.social_fragment_postItem_iv_biaozhi);
            topView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_top);
            timeView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_time);
            commentView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_comment);
            likeView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_like);
            shareView = (TextView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_share);
            moreView = (ImageView) view.findViewById(AppResources.Id.social_fragment_post_item_tv_more);
            upView= (TextView) view.findViewById(AppResources.Id.social_post_item_up);
            upContainer = (LinearLayout) view.findViewById(AppResources.Id.social_post_item_up1);
        }
    }
}
