/*
 * Screen for composing a market post from free text, up to nine photos and the fields held by
 * MarketPostView, then sending it through MarketRequest. initViews binds the views and starts a
 * score request whose result fills MarketPostView; initData, which uses those views, wires every
 * listener. The submit button's enabled state is recomputed in three places (text watcher,
 * MarketPostView's submit listener, refreshPhotos) by one rule: MarketPostView must allow it and
 * there must be text or at least one photo. Photos come back from the picker or the photo browser
 * through onActivityResult into selectedPhotoPaths, then go through refreshPhotos into the grid
 * adapter. On submit, a worker thread compresses the photos and sends the request; success sets
 * RESULT_OK and closes the screen.
 */
package com.pelnevel.android.lyyd.social.market.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.image.ImageConstant;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.EmoticonsKeyBoardLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils.EmoticonsKeyboardUtils;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;
import com.pelnevel.android.lyyd.social.market.presenter.MarketRequest;
import com.pelnevel.android.lyyd.social.market.widget.MarketPostView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state is selectedPhotoPaths, the source of truth for the grid and the upload, and
 * emoticonRequested, which lets the emoticon button and the layout listener agree on who controls
 * the bottom bar.
 */
public class MarketPostActivity extends BaseActivity {

    /**
     * 输入内容输入框
     */
    private EditText inputEditText;

    /**
     * 照片容器
     */
    private GridView photoGrid;

    /**
     * 照片适配器
     */
    private PhotoGridAdapter photoAdapter;

    /**
     * 表情键盘
     */
    private EmoticonsKeyBoardLayout emoticonsKeyBoard;

    /**
     * 选择照片按钮
     */
    private ImageView choosePhotoButton;

    /**
     * 表情按钮
     */
    private ImageView emoticonButton;

    /**
     * 键盘底部控制布局
     */
    private LinearLayout bottomBar;

    /**
     * 总容器
     */
    private RelativeLayout wholeContainer;

    /**
     * 软键盘收缩的高度差
     */
    private final int keyboardHeightThreshold = 500;

    /**
     * 选择的相片列表
     */
    private ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    /**
     * 上传的文件列表
     */
    private ArrayList<SubmitFileBean> submitFiles = new ArrayList<>();

    /**
     * 是否是点表情进入键盘
     */
    private boolean emoticonRequested = false;

    /**
     * 请求对象
     */
    private MarketRequest presenter;

    /**
     * 提交按钮
     */
    private TextView submitButton;

    /**
     * 自定义view
     */
    private MarketPostView marketPostView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_post;
    }

    /**
     * Must run before initData, whose listeners use every view bound here.
     */
    @Override
    public void initViews() {
        // 内容
        inputEditText = (EditText) findView(R.id.post_publish_et_input_content);
        // 照片容器
        photoGrid = (GridView) findView(R.id.post_publish_gv_chosen_photo_container);
        // 总容器
        wholeContainer = (RelativeLayout) findView(R.id.post_publish_rl_whole_container);
        // 自定义view
        marketPostView = (MarketPostView) findView(R.id.marketPostView);
        // 提交按钮
        submitButton = (TextView) findView(R.id.tvSubmit);
        // 照片适配器
        photoAdapter = new PhotoGridAdapter();
        // The adapter starts empty, and its getCount returns 0 then, so the grid shows no cells at
        // all until the first photo is added.
        photoGrid.setAdapter(photoAdapter);
        // 键盘控制按钮
        choosePhotoButton = (ImageView) findView(R.id.post_publish_bottom_bar_iv_choose_photo_btn);
        emoticonButton = (ImageView) findView(R.id.post_publish_bottom_bar_iv_choose_expression_btn);
        wholeContainer = (RelativeLayout) findView(R.id.post_publish_rl_whole_container);
        emoticonsKeyBoard = (EmoticonsKeyBoardLayout) findView(R.id.post_publish_bottom_bar_expressions_layout);
        bottomBar = (LinearLayout) findView(R.id.post_publish_bottom_bar);
        // Linking the emoticon keyboard to inputEditText makes chosen emoticons go into the post
        // text.
        emoticonsKeyBoard.setBuilder(EmoticonsKeyboardUtils.createBuilder(context));
        emoticonsKeyBoard.setEditText(inputEditText);
        // 底部控制栏背景
        bottomBar.setBackgroundColor(getResources()
                .getColor(R.color.white));

        // Setting the score listener and calling loadUserScore in one chain means the request is
        // sent only after its callback is in place; the result is handed to
        // marketPostView.setData.
        presenter = new MarketRequest();
        presenter.setScoreListener(new ResponseCallback<UserScore>(UserScore.class) {
            @Override
            public void onSuccess(String status, String message, String code, UserScore result, Object mRequestCode) {
                marketPostView.setData(result);
            }
        })
                .loadUserScore();
    }

    @Override
    public void initData() {
        // 监听键盘状态
        inputEditText.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A fresh Rect and a fresh delayed Runnable are made on every layout pass;
                        // the 300 ms delay lets the window settle before its visible frame is
                        // measured.
                        final Rect rect = new Rect();
                        wholeContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wholeContainer.getWindowVisibleDisplayFrame(rect);
                                //判断本次操作是点击表情键盘还是点击软键盘
                                if (!emoticonRequested) {
                                    // Soft keyboard detection: the root view height minus the
                                    // visible frame height, above 500 px, means the keyboard is
                                    // up. Example: root 1920, visible frame 1100 gives 820 > 500,
                                    // so the bar shows; a visible frame of 1800 gives 120, so the
                                    // bar hides. The check is skipped while emoticonRequested is
                                    // true, so hiding the soft keyboard for the emoticon panel
                                    // does not also hide the bar.
                                    if ((wholeContainer.getRootView()
                                            .getHeight() - (rect.bottom - rect.top)) > keyboardHeightThreshold) {
                                        bottomBar.setVisibility(View.VISIBLE);
                                    } else {
                                        bottomBar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }, 300);
                    }
                });

        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // This uses the untrimmed text, so spaces alone enable the button; isPostEmpty
                // trims and then rejects such a post at submit time with a toast.
                super.afterTextChanged(editable);
                // Submit is enabled only when marketPostView allows it and there is text or a
                // chosen photo.
                if (marketPostView.isSubmit() && (!TextUtils.isEmpty(editable.toString()) || !selectedPhotoPaths.isEmpty())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // MarketPostView reports whether its own fields are acceptable; the same text-or-photo
        // rule is applied here so either source can change the button state.
        marketPostView.setOnSubmitListener(new MarketPostView.OnSubmitListener() {
            @Override
            public void onSubmit(boolean isSubmit) {
                if (isSubmit && (!TextUtils.isEmpty(inputEditText.getText()
                        .toString()) || !selectedPhotoPaths.isEmpty())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });


        // 选择照片点击事件监听
        choosePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry point as the add cell in the photo grid; choosePhotos enforces the
                // nine-photo limit.
                choosePhotos();
            }
        });
        // 点击总容器收起表情键盘和软键盘
        wholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emoticonsKeyBoard.getVisibility() == View.VISIBLE) {
                    emoticonsKeyBoard.setVisibility(View.GONE);
                    emoticonButton.setImageResource(R.drawable.school_edit_emotion);
                }
                LoadingUtil.hideSoftInput(context, inputEditText);
            }
        });
        // 表情按钮点击事件监听
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel clears emoticonRequested first, so the layout listener again
                // drives the bottom bar once the soft keyboard comes up.
                if (emoticonsKeyBoard.getVisibility() == View.VISIBLE) {
                    emoticonRequested = false;
                    emoticonsKeyBoard.setVisibility(View.GONE);
                    emoticonButton.setImageResource(R.drawable.school_edit_emotion);
                    //非软键盘模式切换到软键盘模式
                    LoadingUtil.showSoftInput(context, inputEditText);
                } else {
                    // The flag is set before the soft keyboard is hidden, so the layout pass that
                    // the keyboard collapse triggers leaves the bottom bar visible. The 200 ms
                    // delay then shows the panel, swaps the icon and hides the soft input.
                    emoticonRequested = true;
                    //软键盘状态和表情键盘状态的切换
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emoticonsKeyBoard.setVisibility(View.VISIBLE);
                            emoticonButton.setImageResource(R.drawable.school_edit_emotion_hover);
                            LoadingUtil.hideSoftInput(context, inputEditText);
                        }
                    }, 200);
                }
            }
        });
        // 点击收缩键盘
        wholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping empty space in the container hides the soft keyboard.
                LoadingUtil.hideSoftInput(context, inputEditText);
            }
        });
        // 点击照片的事件监听器，点击添加和浏览大图
        photoAdapter.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
            @Override
            public void onClick4(int type, int index) {
                // The type comes from the adapter: 0 for the trailing add cell, -1 for an existing
                // photo, with index being the grid position.
                switch (type) {
                    case 0: // 添加
                        choosePhotos();
                        break;
                    case -1: // 浏览大图
                        // Opens the full-size browser over all selected paths at the tapped index,
                        // with deletion offered; onActivityResult handles request code 4818 by
                        // reading the photoUrlList extra.
                        PhotoBrowser.show(((Activity) context), selectedPhotoPaths, index, BrowsePhotosActivity.ExtraOperation.DELETE);
                        break;
                }
            }
        });

        // 移除照片事件
        photoAdapter.setOnPhotoRemoveListener(new PhotoGridAdapter.OnPhotoRemoveListener() {
            @Override
            public void onRemove(int index) {
                // The adapter position equals the list index, because photo cells come first and
                // the add cell, when present, is last.
                selectedPhotoPaths.remove(index);
                refreshPhotos();
            }
        });
        // 监听输入框的点击，滑动事件
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the text field closes the emoticon panel and resets the flag, so the
                // soft keyboard that follows is handled by the layout listener again.
                if (emoticonsKeyBoard.isShown()) {
                    emoticonsKeyBoard.setVisibility(View.GONE);
                    emoticonButton.setImageResource(R.drawable.school_edit_emotion);
                    emoticonRequested = false;
                }
                // This keeps a scrolling parent from taking over the drag while the text inside
                // the field is scrolled; the parent gets interception back on ACTION_UP. Returning
                // false lets the EditText still handle the touch for focus and cursor placement.
                view.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent()
                            .requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // 确认内容发送事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对输入框里的输入内容进行处理，如果内容不符合要求不给予发送
                if (!isPostEmpty()) {
                    // Disabled at once to block a second tap while the upload runs; only onFailure
                    // turns it back on.
                    submitButton.setEnabled(false);
                    // Compression and the upload request run on a worker thread. The callbacks
                    // touch UI and call finish() on this activity once the post is sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 压缩图片输出
                            ArrayList<String> filePaths = new ArrayList<>();
                            // Each photo is compressed with ImageConstant.COMPRESS_PARAM, and the
                            // path that ImageUtil.compress returns is the one uploaded, not the
                            // original.
                            for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                                filePaths.add(ImageUtil.compress(selectedPhotoPaths.get(i), ImageConstant.COMPRESS_PARAM));
                            }
                            //图片上传key
                            int count = 0;
                            // Clearing first keeps a retry after a failed submit from uploading
                            // the files twice.
                            submitFiles.clear();
                            for (String temp : filePaths) {
                                File file = new File(temp);
                                SubmitFileBean submitFileBean = new SubmitFileBean();
                                submitFileBean.setFilePath(temp);
                                submitFileBean.setFileName(file.getName());
                                // Keys are numbered from 1 in photo order; three photos give pic1,
                                // pic2 and pic3, each carrying the file name of its compressed
                                // path.
                                count += 1;
                                submitFileBean.setKeyName("pic" + count);
                                submitFiles.add(submitFileBean);
                            }

                            // 期望时间
                            String time;
                            // A null or empty time from MarketPostView is sent as an empty string.
                            if (TextUtils.isEmpty(marketPostView.getTime())) {
                                time = "";
                            } else {
                                time = marketPostView.getTime();
                            }

                            // 给出的价格
                            int perPrice = marketPostView.getPerPrice();
                            // 发送请求
                            presenter.setFileListener(new ResponseCallback<String>(String.class) {
                                @Override
                                public void onFinish(Object mRequestCode) {
                                    super.onFinish(mRequestCode);
                                    LoadingUtil.dismiss();
                                }

                                @Override
                                public void onFailure(String status, String title, String message, Object mRequestCode) {
                                    super.onFailure(status, title, message, mRequestCode);
                                    showShortToast(title);
                                    submitButton.setEnabled(true);
                                }

                                @Override
                                public void onSuccess(String status, String title, String message, String messageItem, Object mRequestCode) {
                                    // RESULT_OK tells the caller a post was made.
                                    setResult(Activity.RESULT_OK);
                                    // Closing here ends the screen, so the user returns to the
                                    // caller only after a successful post.
                                    finish();
                                }
                            })
                                    .submitMarketItem(inputEditText.getText()
                                            .toString()
                                            .trim(), "2", String.valueOf(marketPostView.getMarketType()), time, String.valueOf(perPrice), submitFiles);
                        }

                    }).start();
                } else {
                    // 给予提示信息
                    YBGToastUtil.showError(context, getString(R.string.content_can_not_be_null));
                }
            }
        });
    }

    /**
     * 判断内容和图片是否都为空，都为空时不允许发送
     */
    private boolean isPostEmpty() {

        // Returns true when there is nothing to send: the trimmed text is empty and no photo is
        // selected. A text of only spaces counts as empty. The submit handler sends only when this
        // returns false.
        return !(!TextUtils.isEmpty(inputEditText.getText()
                .toString()
                .trim()) || selectedPhotoPaths.size() > 0);
    }

    @TargetApi(16)
    private void choosePhotos() {
        // The picker is limited to the free slots; with 4 photos already chosen it allows 5 more,
        // and with 9 it is not opened and a toast is shown instead.
        final int remaining = 9 - selectedPhotoPaths.size();
        if (remaining > 0) {
            // The picker opens only after permission request 131 is granted; its result returns
            // under request code 59733.
            requestPermission(131, new PermissionListenerAdapter() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                    startActivityForResult(PhotoPicker.createIntent(context, remaining), 59733);
                }
            });
        } else {
            YBGToastUtil.showError(context, getString(R.string.you_have_chosen_enough_photos_go_and_public));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled picker or browser leaves the
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 59733: // 获取选择的照片列表
                    // The picked paths are appended in the order returned; nothing here removes
                    // duplicates, so a photo picked twice appears twice.
                    selectedPhotoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    refreshPhotos();
                    break;
                case 4818: //浏览图片返回结果
                    List<String> photoUrlList = data.getStringArrayListExtra("photoUrlList");
                    // Only the sizes are compared: the browser can only delete, so a size that has
                    // not changed is taken to mean nothing changed, and the list is then replaced
                    // as a whole.
                    if (selectedPhotoPaths.size() != photoUrlList.size()) {  //如果大小一样,不需要更新
                        selectedPhotoPaths.clear();
                        for (String temp : data.getStringArrayListExtra("photoUrlList")) {
                            selectedPhotoPaths.add(temp);
                        }
                        refreshPhotos();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新编辑状态中的图片
     */
    private void refreshPhotos() {
        // Photos alone can make a post sendable, so the button state is recomputed here with the
        // same rule as the text watcher.
        photoAdapter.setPhotos(selectedPhotoPaths);
        submitButton.setEnabled(marketPostView.isSubmit() && (!TextUtils.isEmpty(inputEditText.getText()
                .toString()) || !selectedPhotoPaths.isEmpty()));
    }

    @Override
    public String getPageName() {
        // No page name is given for this screen.
        return null;
    }

    /**
     * Grid adapter showing the chosen photos followed by one add cell while fewer than maxCount
     * are chosen. Clicks and removals go out through the two listener interfaces.
     */
    static class PhotoGridAdapter extends BaseAdapter {

        private PhotoGridAdapter.OnPhotoClickListener clickListener;
        private OnPhotoRemoveListener removeListener;

        public void setOnPhotoClickListener(PhotoGridAdapter.OnPhotoClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Upper limit on the number of cells; it matches the nine-photo limit in choosePhotos.
         */
        private int maxCount = 9;

        private List<String> photoPaths = new ArrayList<>();

        /**
         * The paths are copied into the adapter's own list, so later changes to the caller's list
         * appear only after the next setPhotos.
         */
        public void setPhotos(List<String> textList) {
            this.photoPaths.clear();
            this.photoPaths.addAll(textList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // 0 cells when empty, size + 1 while under the limit (3 photos give 4 cells, the last
            // being the add cell), and exactly 9 when full, with no add cell.
            if (photoPaths != null && photoPaths.size() > 0) {
                return photoPaths.size() < maxCount ? photoPaths.size() + 1 : maxCount;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks only the position just past the last photo, which exists only while
            // size < maxCount; every photo cell is type 1.
            int size = photoPaths.size();
            if (size < maxCount) {
                if (position == size) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int position) {
            // No item object is provided; the callbacks identify cells by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context mContext = parent.getContext();
            PhotoGridAdapter.PhotoViewHolder viewHolder;
            // Recycled views keep their holder in the tag, so the two image views are looked up
            // only when a cell is first inflated.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.market_post_publish_chosen_photo_item, parent, false);
                viewHolder = new PhotoGridAdapter.PhotoViewHolder();
                viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.post_publish_chosen_photo_item_iv_photo);
                viewHolder.removeImage = (ImageView) convertView.findViewById(R.id.imgRemove);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoGridAdapter.PhotoViewHolder) convertView.getTag();
            }

            // Add cell: placeholder drawable, no remove button, and a click reports type 0.
            if (getItemViewType(position) == 0) {
                ImageLoader2.loadImage(mContext, R.drawable.up_photo_bg, null, viewHolder.photoImage, true, null, 1);
                viewHolder.removeImage.setVisibility(View.GONE);
                viewHolder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick4(0, position);
                        }
                    }
                });
            } else {
                // Photo cell: loads the path at this position, shows the remove button, and a
                // click reports type -1. The listeners are set again on every bind, so a recycled
                // view always reports its current position.
                ImageLoader2.loadImage(mContext, null, photoPaths.get(position), viewHolder.photoImage, true, null, 1);
                viewHolder.removeImage.setVisibility(View.VISIBLE);
                viewHolder.removeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (removeListener != null) {
                            removeListener.onRemove(position);
                        }
                    }
                });
                viewHolder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick4(-1, position);
                        }
                    }
                });
            }
            return convertView;
        }

        public void setOnPhotoRemoveListener(OnPhotoRemoveListener removeListener) {
            this.removeListener = removeListener;
        }

        /**
         * The first argument carries the cell type (0 or -1), and the second carries the grid
         * position.
         */
        public interface OnPhotoClickListener {
            void onClick4(int index, int position);
        }

        public interface OnPhotoRemoveListener {
            void onRemove(int position);
        }

        /**
         * Holds the image views of one grid cell, stored in the cell's tag.
         */
        public class PhotoViewHolder {
            private ImageView photoImage;
            private ImageView removeImage;
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The screen needs no extras from its Intent, so parsing always succeeds.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder headbar) {
        // The toolbar shows the market post title string.
        headbar.setTitle(getString(R.string.market_post_title));
    }

}
