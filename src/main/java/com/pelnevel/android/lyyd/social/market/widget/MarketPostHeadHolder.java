/*
 * Fills the header of a market post detail screen with one MarketItemEntity. bindViews stores the
 * child views in fields, and every update method reads those fields, so bindViews must run before
 * any of them. bindData sets up the whole header, handing the trade tag to setMarketStatusTag and
 * the picture grid to bindPhotos. updateCounts, updateLikeState, updateTopVisibility and
 * setLikeUsers later refresh single parts of it. Taps on the avatar, a liker's name or a thumbnail
 * open other activities, so the context must be an Activity, and a BaseActivity for the user
 * links.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.TouchDarkImageView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description:帖子详情
 */
public class MarketPostHeadHolder extends BaseWidget {
	private ImageView avatarView;
	private ImageView badgeView;


	private TextView commentNumView;
	private TextView likeNumView;
	private TextView topTagView;

	private EmojiconTextView nameView;
	private EmojiconTextView contentView;
	private EmojiconTextView commentNameView;
	private TextView schoolView;
	private TextView timeView;
	private LinearLayout photoContainer;

	/**
	 * Set to 0 by the constructor; bindData compares it when deciding whether topTagView is shown.
	 */
	private int listType;
	private TextView marketTagView;
	private TextView marketTopView;

	public MarketPostHeadHolder(Context context, ViewGroup parent) {
		super(context, parent);
		listType = 0;
	}

	// 创建帖子详情头部的view对象
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		// Inflated with attachToRoot false, so the returned view is not yet added to parent.
		return inflater.inflate(Resources2.layout.social_post_detail_head, parent, false);
	}

	// 找到并绑定需要操作的view
	@Override
	protected void bindViews(View rootView) {
		// Every view field is null until this runs, and each update method dereferences them
		// without checks.
		super.bindViews(rootView);
		avatarView = (ImageView) rootView.findViewById(Resources2.id.social_fragment_post_item_iv_avatar);
		badgeView = (ImageView) rootView.findViewById(Resources2.id.social_fragment_postItem_iv_biaozhi);
		nameView = (EmojiconTextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_name);
		commentNameView = (EmojiconTextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_pingluan_name);
		schoolView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_school);
		timeView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_time);
		contentView = (EmojiconTextView) rootView.findViewById(Resources2.id.post_list_item_tv_substance);
		photoContainer = (LinearLayout) rootView.findViewById(Resources2.id.post_list_item_ll_photo_container);
		commentNumView = (TextView) rootView.findViewById(Resources2.id.social_commnet_head_comment_num);
		likeNumView = (TextView) rootView.findViewById(Resources2.id.social_commnet_head_like_num);
		topTagView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_top);

		marketTagView = (TextView) rootView.findViewById(Resources2.id.market_tag);
		marketTopView = (TextView) rootView.findViewById(Resources2.id.market_top);

	}

	/**
	 * 更新评论和点赞
	 * 
	 * @param item
	 */
	public void updateCounts(MarketItemEntity item) {
		// Unlike the like label, the comment label is always written, whatever getCommentNum
		// returns.
		commentNumView.setText("评论   " + item.getCommentNum());
		// An empty like count hides the label; a value of "0" still shows it here, unlike in
		// updateLikeState.
		if(!TextUtils.isEmpty(item.getLikeNum())){
			likeNumView.setVisibility(View.VISIBLE);
			likeNumView.setText("已有" + item.getLikeNum() + "人点赞");
		}else{
			likeNumView.setVisibility(View.GONE);
		}
	}

	/**
	 * 将帖子数据绑定到头部view上
	 * 
	 * @param entity
	 */
	public void bindData(final MarketItemEntity entity) {

		// 隐藏空内容
		if (TextUtils.isEmpty(entity.getContent())) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
		}

		// "1" means the current user has liked the post and gets the social_like_2 icon;
		// updateLikeState uses the same mapping.
		if (entity.getIsLike().equals("1")) {// 点赞
			likeNumView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_2, 0, 0, 0);
		} else {
			likeNumView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select2, 0, 0, 0);
		}

		// 显示认证标识
		if ("2".equals(entity.getUserType())) {
			badgeView.setImageResource(Resources2.drawable.logo_techer);
		} else if ("3".equals(entity.getUserType())) {
			badgeView.setImageResource(Resources2.drawable.logo_organization);
		} else {
			badgeView.setImageResource(0);
		}

		// 置顶标签
		if (Integer.parseInt(entity.getMarketTop()) > 0) {
			marketTopView.setVisibility(View.VISIBLE);
		} else {
			marketTopView.setVisibility(View.GONE);
		}

		// 交易标签
		setMarketStatusTag(marketTagView, entity);

		// 判断是否热门置顶或者新鲜置顶
		if ("2".equals(listType) && !entity.getFreshTop().equals("0")) {
			topTagView.setVisibility(View.VISIBLE);
		} else if ("1".equals(listType) && !entity.getHotTop().equals("0")) {
			topTagView.setVisibility(View.VISIBLE);
		} else {
			topTagView.setVisibility(View.GONE);
		}

		// 获取头像、解析头像、加载头像
		entity.setAvatar(AvatarCache.getAvatar(entity.getAvatar(), entity.getUserId()));
		// The default avatar drawable fills all three placeholder slots of the options.
		ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(entity.getAvatar()), avatarView,
				ImageLoader2.createOptions(1000, Resources2.drawable.ybg_tx_default_man, Resources2.drawable.ybg_tx_default_man,
						Resources2.drawable.ybg_tx_default_man, true));
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target school is the signed-in user's school rather than the poster's,
				// unlike the like list, which passes each liker's own school.
				Intent intent1 = new Intent(context, UserDetailActivity.class);
				intent1.putExtra("targetId", entity.getUserId());
				intent1.putExtra("targetSchoolId", UserManager.getUser().getSchoolId());
				intent1.putExtra("targetUserType", entity.getUserType());
				((BaseActivity) context).openActivity(intent1);
			}
		});
		nameView.setText(entity.getNickName());
		contentView.setText(entity.getContent());
		schoolView.setText(entity.getUnit());
		timeView.setText(DateUtil.formatTime(entity.getPublishTime(), entity.getServersTime(), ""));

		commentNumView.setText("评论   " + entity.getCommentNum());
		
		if(!TextUtils.isEmpty(entity.getLikeNum())){
			likeNumView.setVisibility(View.VISIBLE);
			likeNumView.setText("已有" + entity.getLikeNum() + "人点赞");
		}else{
			likeNumView.setVisibility(View.GONE);
		}

		// 加载图片
		if (!TextUtils.isEmpty(entity.getPictures())) {
			photoContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity.getIsOldData())) {
				// 旧数据浏览时使用原图地址
				if (entity.getIsOldData().equals("1")) {
					bindPhotos(photoContainer, entity.getPictures(),entity.getOriginalPictures(),entity.getIsOldData());
				} else {
					bindPhotos(photoContainer, entity.getPictures(),entity.getPictures(),entity.getIsOldData());
				}
			} else {
				bindPhotos(photoContainer, entity.getPictures(),entity.getPictures(),entity.getIsOldData());
			}
		} else {
			photoContainer.setVisibility(View.GONE);
		}
	}

	/**
     * 设置求购求卖标签
     * @param textView
     * @param entity
      */
	private void setMarketStatusTag(TextView textView, MarketItemEntity entity) {
		// The layout background must be a GradientDrawable for this cast; the drawable is
		// recoloured in place rather than replaced.
		GradientDrawable drawable = (GradientDrawable) textView.getBackground();
		try {
			// Market status "0" means not yet traded, and then the market type picks the label:
			// "0" sell, "1" buy, anything else hides the tag. Any other status, including null,
			// shows the traded label.
			if ("0".equals(entity.getMarketStatus())) { // 未成交
				if ("0".equals(entity.getMarketType())) {
					textView.setVisibility(View.VISIBLE);
					textView.setText("想卖");
					drawable.setColor(context.getResources().getColor(Resources2.color.color_market_sell));
				} else if ("1".equals(entity.getMarketType())) {
					textView.setVisibility(View.VISIBLE);
					textView.setText("想买");
					drawable.setColor(context.getResources().getColor(Resources2.color.color_market_buy));
				} else {
					textView.setVisibility(View.GONE);
				}
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("已成交");
				drawable.setColor(context.getResources().getColor(Resources2.color.color_market_deal));
			}
		} catch (Exception e) {
			e.printStackTrace();
			textView.setVisibility(View.GONE);
		}

		// setCornerRadius takes pixels, so the corners are 2 px whatever the screen density.
		drawable.setCornerRadius(2);
		textView.setBackgroundDrawable(drawable);

	}

	public void setLikeUsers(ArrayList<LikeInfo> allUserLiked) {
		// Without LinkMovementMethod the ClickableSpans built below would not receive taps.
		commentNameView.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder builder = buildLikeUsersText(allUserLiked);
		// An empty like list yields an empty builder, which hides the line.
		if (!TextUtils.isEmpty(builder)) {
			commentNameView.setText(builder);
			commentNameView.setVisibility(View.VISIBLE);
		} else {
			commentNameView.setVisibility(View.GONE);
		}
	}

	/**
	 * State "0" shows the unliked icon and "1" the liked icon; any other string leaves the icon
	 * unchanged.
	 */
	public void updateLikeState(final MarketItemEntity postItem, String state) {
		switch (state) {
		case "0":// 未点赞
			likeNumView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select2, 0, 0, 0);
			break;
		case "1":// 已点赞
			likeNumView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_2, 0, 0, 0);
			break;
		}
		// Here a count of "0" also hides the label, so unliking the last like removes the text.
		if (!TextUtils.isEmpty(postItem.getLikeNum())&&!postItem.getLikeNum().equals("0")) {
			likeNumView.setVisibility(View.VISIBLE);
			likeNumView.setText("已有" + postItem.getLikeNum() + "人点赞");
		} else {
			likeNumView.setVisibility(View.GONE);
		}
	}

	/**
	 * 既非新鲜置顶也非热门置顶时隐藏置顶标签
	 * 
	 * @param item
	 */
	public void updateTopVisibility(MarketItemEntity item) {
		// Both flags must be exactly "0" to hide the tag. INVISIBLE keeps the tag's space in the
		// layout, unlike the GONE used in bindData.
		if (item.getFreshTop().equals("0") && item.getHotTop().equals("0")) {
			topTagView.setVisibility(View.INVISIBLE);
		} else {
			topTagView.setVisibility(View.VISIBLE);
		}
	}

	private SpannableStringBuilder buildLikeUsersText(List<LikeInfo> allUserLiked) {

		SpannableStringBuilder builder = new SpannableStringBuilder();
		// For likers A, B and C the result is "A , B , C", with each name a separate clickable
		// span.
		for (final LikeInfo info : allUserLiked) {

			int start = builder.length();
			builder.append(info.getNickName());
			ClickableSpan clickSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent1 = new Intent(context, UserDetailActivity.class);
					intent1.putExtra("targetId", info.getUserId());
					intent1.putExtra("targetSchoolId", info.getUserSchool());
					intent1.putExtra("targetUserType", info.getUserType());
					((BaseActivity) context).openActivity(intent1);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Only the colour is set. The default underline comes from the superclass
					// method, which is not called, so the names appear without underline.
					ds.setColor(Color.parseColor("#507daf"));
				}
			};
			// The span covers exactly the nickname just appended, from its start offset to start
			// plus its length, so the separators stay unclickable.
			builder.setSpan(clickSpan, start, start + info.getNickName().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The separator is skipped for the entry equal to the last list element, so no
			// trailing " , " is left.
			if (allUserLiked.get(allUserLiked.size() - 1).equals(info)) {
				continue;
			}
			builder.append(" , ");
		}

		return builder;
	}

	/**
	 * 绑定图片
	 * 
	 * @param photoContainer
	 * @param pictures
	 */
	private void bindPhotos(ViewGroup photoContainer, final String pictures,final String originalPictures,final String isOldData) {

		final Context context = photoContainer.getContext();
		if (photoContainer == null || TextUtils.isEmpty(pictures)) {

			photoContainer.setVisibility(View.GONE);
			return;
		}

		final List<String> picturesList = new ArrayList<String>();
		final List<String> originalPictureList = new ArrayList<String>();
		// The two strings are split independently. Thumbnails come from pictures, the browser gets
		// URLs from originalPictures, and a click's position indexes the thumbnail list.
		if (pictures.contains(",")) {
			String[] picturesArray = pictures.split(",");
			Collections.addAll(picturesList, picturesArray);
		} else {
			picturesList.add(pictures);
		}
		
		if(originalPictures.contains(",")){
			String[] picturesArray = originalPictures.split(",");
			Collections.addAll(originalPictureList, picturesArray);
		} else {
			originalPictureList.add(originalPictures);
		}

		if (picturesList.size() > 0) {

			LinearLayout.LayoutParams photoParams;
			int width = ScreenUtil.getScreenWidth(context);
			// A single picture is a square as wide as the screen minus 30 dp. For example, on a
			// 1080 px screen at density 3 that is 1080 - 90 = 990 px; a width of -1 falls back to
			// 200 dp.
			if (picturesList.size() == 1) {// 长宽相等
				int defaultSize = DensityUtil2.dp2px(context, 200);
				int size = defaultSize;
				if (width != -1) {
					size = width - DensityUtil2.dp2px(context, 30);
				}
				photoParams = new LinearLayout.LayoutParams(size, size);
			} else {
				int defaultSize2 = DensityUtil2.dp2px(context, 75);
				int defaultSize3 = DensityUtil2.dp2px(context, 5);
				int size = defaultSize2;
				if (width != -1) {

					// Three thumbnails and two 5 dp gaps fill the screen width minus 30 dp. At
					// 1080 px and density 3 this gives (1080 - 90 - 30) / 3 = 320 px per side; a
					// width of -1 falls back to 75 dp.
					size = (width - DensityUtil2.dp2px(context, 30) - 2 * defaultSize3) / 3;
				}

				photoParams = new LinearLayout.LayoutParams(size, size);
				photoParams.setMargins(0, 0, defaultSize3, defaultSize3);
			}

			LinearLayout row1 = new LinearLayout(context);
			row1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout row2 = new LinearLayout(context);
			row2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout row3 = new LinearLayout(context);
			row3.setOrientation(LinearLayout.HORIZONTAL);
			// At most nine thumbnails are shown even if the list is longer, while the full
			// original list still goes to the browser.
			for (int i = 0; i < picturesList.size() && i < 9; i++) {
				final int index = i;
				final ImageView photoView = new TouchDarkImageView(context);
				photoView.setLayoutParams(photoParams);
				photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				DisplayOptions options = ImageLoader2.createOptions(0, Resources2.color.divider_grey, Resources2.color.divider_grey,
						Resources2.color.divider_grey, true);
				ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(picturesList.get(i)), photoView, options);

				// Up to three pictures share one row. Four or six are split by index parity: four
				// gives 2 and 2, and six puts indices 0, 2, 4 above and 1, 3, 5 below. Five gives
				// 3 and 2, and seven to nine fill rows of three.
				if (picturesList.size() <= 3) {
					row1.addView(photoView);

				} else {

					if (picturesList.size() == 4 || picturesList.size() == 6) {
						if (i % 2 == 0) {
							row1.addView(photoView);
						} else {
							row2.addView(photoView);
						}
					} else if (picturesList.size() == 5) {
						if (i < 3) {
							row1.addView(photoView);
						} else {
							row2.addView(photoView);
						}
					} else if (picturesList.size() > 6) {
						if (i < 3) {
							row1.addView(photoView);
						} else if (i < 6) {
							row2.addView(photoView);
						} else {
							row3.addView(photoView);
						}
					}
				}

				photoView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, BrowsePhotosActivity.class);
						ArrayList<String> urlList = new ArrayList<String>();
						// flag is true only when isOldData is "1", and every original URL is
						// passed, not just the ones shown.
						for (String url : originalPictureList) {
							boolean flag = false;
							if(!TextUtils.isEmpty(isOldData)){
								if(isOldData.equals("1")){
								flag = true;
							}
						}
							urlList.add(ImageLoader2.getImageUrl(url,flag));
					}
						intent.putStringArrayListExtra("photoUrlList", urlList);
						// startPosition is the thumbnail's index in the picture list. With six
						// pictures, the first photo of the lower row has index 1 and opens the
						// second picture.
						intent.putExtra("startPosition", index);
						intent.putExtra("extraOperation", BrowsePhotosActivity.ExtraOperation.NONE);
						// The following cast to Activity for the transition requires the context
						// to be an Activity.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(Resources2.anim.browse_photos_page_show_anim,0);
					}
				});
			}

			// Old thumbnails are removed first so that rebinding the same holder does not stack
			// grids; all three rows are added even when some are empty.
			photoContainer.removeAllViews();
			photoContainer.addView(row1);
			photoContainer.addView(row2);
			photoContainer.addView(row3);
			photoContainer.setVisibility(View.VISIBLE);
		}

	}

}
