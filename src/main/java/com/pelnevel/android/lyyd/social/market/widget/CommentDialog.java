/*
 * Shows a bottom-anchored comment or reply input sheet that keeps an unsent draft per target,
 * offers an emoticon keyboard, and posts the text through MarketRequest. The constructor first
 * resolves the draft in loadComment and then builds the window in initView, which fills the input
 * from that draft. From then on the text watcher copies every edit into the shared commentData.
 * The submit handler sends that object's fields, and updateComment can point the same dialog at
 * another target without recreating it.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.EmoticonsKeyBoardLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils.EmoticonsKeyboardUtils;
import com.pelnevel.android.lyyd.social.market.presenter.MarketRequest;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CommentDialog extends AbstractBaseDialog {

    /**
     * Holds the identifiers of one comment target together with its draft text. The content field
     * starts as an empty string and is then kept equal to the trimmed input text.
     */
    class CommentData {
        public String goodsId;
        public String goodsType;
        public String sellerId;
        public String sellerType;
        public String commentId;
        public String replyTo;
        public String content;

        CommentData(String goodsId, String goodsType, String sellerId, String sellerType, String commentId, String replyTo) {
            this.goodsId = goodsId;
            this.goodsType = goodsType;
            this.sellerId = sellerId;
            this.sellerType = sellerType;
            this.commentId = commentId;
            this.replyTo = replyTo;
            this.content = "";
        }
    }

    private CommentData commentData;

    private View rootView;

    private TextView submitButton;
    private ImageView expressionButton;
    private EditText inputEditText;
    private EmoticonsKeyBoardLayout emoticonsLayout;

    private MarketRequest commentService;

    private CommentCallback callback;

    /**
     * Caps the input at 250 characters. On every edit it also mirrors the trimmed text into
     * commentData.content, which is the value that submission sends.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private int selectionStart;
        private int selectionEnd;

        private CharSequence lastText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the text as it stands after the change, so afterTextChanged can measure its
            // length.
            lastText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            int max = 250;
            // num goes negative only when the text is longer than 250. For example, 251 characters
            // give num = -1 and start the trim.
            int num = max - lastText.length();
            if (num < 0) {
                try {
                    // Removes the character just before the caret, plus any selected range. With a
                    // 251-character text and the caret at the end, this deletes the range 250 to
                    // 251. Any exception thrown while trimming is printed and swallowed, so the
                    // edit itself never fails.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    inputEditText.setText(s);
                    inputEditText.setSelection(tempSelection);
                    YBGToastUtil.showError(context, "评论字数在250字以内！");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs after any trim, so the stored draft never holds more than the allowed text.
            // Surrounding whitespace is dropped here, so a draft made only of spaces becomes
            // empty.
            if (commentData != null) commentData.content = inputEditText.getText().toString().trim();
        }
    };

    /**
     * Maps sellerType to a softly held draft, which lets the garbage collector reclaim drafts
     * under memory pressure. Because the map is per instance, drafts only survive between
     * updateComment calls on the same dialog.
     */
    private Map<String, SoftReference<CommentData>> commentCache = new HashMap<>();

    /**
     * replyText becomes CommentData.replyTo, the name shown in the reply hint. loadComment must
     * run before initView, because initView fills the input from commentData.
     */
    public CommentDialog(Context context, String goodsId, String goodsType, String sellerId, String sellerType, String commentId, String replyText, CommentCallback callback) {
        super(context);
        this.callback = callback;
        commentService = new MarketRequest();
        loadComment(goodsId, goodsType, sellerId, sellerType, commentId, replyText);
        initView();
    }

    // Reuses the cached draft for the same key so unsent text survives reopening
    private void loadComment(String goodsId, String goodsType, String sellerId, String sellerType, String commentId, String replyText) {
        // The key is sellerType alone. A live entry is reused only when it belongs to the same
        // goods, seller, comment and reply target passed in.
        if (commentCache.containsKey(sellerType)) {
            SoftReference<CommentData> commentSrt = commentCache.get(sellerType);
            CommentData cached = commentSrt == null ? null : commentSrt.get();
            // A key whose referent was cleared by the GC, or whose draft is for another target,
            // is treated like a missing key and replaced by a fresh draft.
            if (cached == null || !TextUtils.equals(cached.goodsId, goodsId) || !TextUtils.equals(cached.goodsType, goodsType)
                    || !TextUtils.equals(cached.sellerId, sellerId) || !TextUtils.equals(cached.commentId, commentId)
                    || !TextUtils.equals(cached.replyTo, replyText)) {
                commentData = new CommentData(goodsId, goodsType, sellerId, sellerType, commentId, replyText);
                commentCache.put(sellerType, new SoftReference<CommentData>(commentData));
                // Reads the draft back through the new soft reference. The strong local reference
                // is still live at this point, so this returns the object that was just created.
                commentData = commentCache.get(sellerType).get();
            } else {
                commentData = cached;
            }
        } else {
            commentData = new CommentData(goodsId, goodsType, sellerId, sellerType, commentId, replyText);
            commentCache.put(sellerType, new SoftReference<CommentData>(commentData));
            commentData = commentCache.get(sellerType).get();
        }
    }

    /**
     * Retargets an open or reused dialog. It resolves or creates the draft for the new target,
     * shows its text and hint, and reopens the keyboard after 300 ms.
     */
    public void updateComment(String goodsId, String goodsType, String sellerId, String sellerType, String commentId, String replyText) {
        loadComment(goodsId, goodsType, sellerId, sellerType, commentId, replyText);
        fillInput(commentData);
        LoadingUtil.showSoftInputDelayed(context, inputEditText, 300L);
    }

    /**
     * A null draft clears both hint and text. Otherwise the hint is the reply label followed by
     * replyTo when a reply target exists, and any saved text is restored with the caret at its
     * end.
     */
    private void fillInput(CommentData commentData) {
        if (commentData == null) {
            inputEditText.setHint("");
            inputEditText.setText("");
        } else {
            if (!TextUtils.isEmpty(commentData.replyTo)) {
                inputEditText.setHint(context.getString(AppResources.StringIds.reply) + commentData.replyTo);
            } else {
                inputEditText.setHint("");
            }
            if (!TextUtils.isEmpty(commentData.content)) {
                inputEditText.setText(TextUtils.isEmpty(commentData.content) ? "" : commentData.content);
                inputEditText.setSelection(inputEditText.getText().toString().length());
            } else {
                inputEditText.setText("");
            }
        }

    }

    @Override
    protected View createContentView() {
        // The views are inflated only once and then cached in fields. initView dereferences these
        // fields, so they must already be set when the constructor calls it.
        if (rootView == null) {
            rootView = getLayoutInflater().inflate(AppResources.layout.comment_dialog, null);
            submitButton = (TextView) rootView.findViewById(AppResources.id.comment_dialog_tv_submit_comment_btn);
            emoticonsLayout = (EmoticonsKeyBoardLayout) rootView.findViewById(AppResources.id.comment_dialog_expressions_layout);
            expressionButton = (ImageView) rootView.findViewById(AppResources.id.comment_dialog_iv_show_expressions_btn);
            inputEditText = (EditText) rootView.findViewById(AppResources.id.comment_dialog_et_input_comment);
        }
        return rootView;
    }

    private void initView() {
        // Turns off background dimming and lays the window out full-width, content-high and pinned
        // to the bottom of the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setupWindow();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        inputEditText.addTextChangedListener(textWatcher);
        fillInput(commentData);
        emoticonsLayout.setBuilder(EmoticonsKeyboardUtils.createBuilder(context));
        emoticonsLayout.setEditText(inputEditText);
        LoadingUtil.showSoftInputDelayed(context, inputEditText, 300L);
        expressionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoticon panel and the soft keyboard, so only one is visible
                // at a time. The icon switches to its hover image while the panel is open.
                if (emoticonsLayout.getVisibility() == View.GONE) {
                    LoadingUtil.hideSoftInput(context, inputEditText);
                    emoticonsLayout.setVisibility(View.VISIBLE);
                    expressionButton.setImageResource(AppResources.drawable.school_edit_emotion_hover);
                } else {
                    hideExpressions();
                    LoadingUtil.showSoftInput(context, inputEditText);
                }
            }
        });
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the emoticon panel and restores the normal icon,
                // so the keyboard can take its place.
                if (emoticonsLayout.getVisibility() == View.VISIBLE) {
                    emoticonsLayout.setVisibility(View.GONE);
                    expressionButton.setImageResource(AppResources.drawable.school_edit_emotion);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast and sends nothing.
                // Otherwise the draft fields are submitted, and content is already the trimmed
                // text.
                if (!TextUtils.isEmpty(inputEditText.getText().toString().trim()) && commentData != null) {
                    commentService.setSubmitListener(new ObjectCallback<String>(String.class) { //提交评论
                        @Override
                        public void onSuccess(String requestTag, String jsonData, String method, String result, Object o) {
                            // The draft is cleared only when the server result is exactly "true".
                            // The callback and the dismiss below run for any success response,
                            // including one that returns another result.
                            if (!TextUtils.isEmpty(result) && "true".equals(result)) {
                                inputEditText.setText("");
                                commentData.content = "";
                            }
                            if (callback != null) callback.onSubmitted(result);
                            dismiss();
                        }

                        @Override
                        public void onFailure(String requestTag, String key, String value, Object o) {
                            super.onFailure(requestTag, key, value, o);
                        }

                        @Override
                        public void onFinish(Object o) {
                            super.onFinish(o);
                            // onStart disables the submit button and onFinish enables it again,
                            // which blocks duplicate posts while a request is in flight.
                            submitButton.setEnabled(true);
                        }

                        @Override
                        public void onStart(Object o) {
                            super.onStart(o);
                            submitButton.setEnabled(false);
                        }
                    }).submitComment(commentData.commentId, commentData.content, commentData.goodsId, commentData.goodsType, commentData.sellerId, commentData.sellerType);

                } else {
                    // Also shown when commentData is null, even if the input holds text.
                    YBGToastUtil.showError(context, context.getString(AppResources.StringIds.input_can_not_be_empty));
                }
            }
        });
    }

    /**
     * Has the same effect as a tap on the input field, but it only changes the view when the panel
     * is visible.
     */
    private void hideExpressions() {
        if (emoticonsLayout.getVisibility() == View.VISIBLE) {
            emoticonsLayout.setVisibility(View.GONE);
            expressionButton.setImageResource(AppResources.drawable.school_edit_emotion);
        }
    }

    /**
     * Receives the raw result string of each successful submit response, whether or not it was
     * "true".
     */
    public static interface CommentCallback {
        public void onSubmitted(String result);
    }
}
