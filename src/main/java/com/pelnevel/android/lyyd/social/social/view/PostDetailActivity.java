/*
 * Shows one post and lets the reader like it, comment on it or, as its author, delete it. Every
 * change goes to the server and is followed by loadPost, which fetches the post again by id and
 * then chains loadLikes and loadComments. The screen is therefore redrawn from server state, never
 * edited locally. The like and send actions do nothing until the post has arrived. finish is
 * overridden so that every exit returns the result intent.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.ArrayList;

/**
 * 校园圈帖子详情（id 为帖子，targetUserId 为发帖人）：内容、点赞的人与评论，可点赞、评论，发帖人可删除。
 * 返回时以 100 带回帖子 post_entity 与是否已删除 is_delete
 */
public class PostDetailActivity extends BaseActivity {
    /**
     * Size of the only comment page requested; loadComments always asks for page 1.
     */
    private static final int PAGE_SIZE = 20;
    private final CircleApiImpl api = new CircleApiImpl();
    private String id;
    private String targetUserId;
    /**
     * Null until the first successful loadPost; both buttons check it, and the result intent
     * carries it as is.
     */
    private PostListEntity post;
    /**
     * Returned as is_delete; it becomes "1" only after the server confirms a delete and otherwise
     * stays "0".
     */
    private String deleted = "0";
    private TextView contentText;
    private TextView likeText;
    private EditText input;
    private ArrayAdapter<String> commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_post_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        id = (String) intent.getSerializableExtra("id");
        targetUserId = (String) intent.getSerializableExtra("targetUserId");
        // Only id is required; targetUserId may be null, and that just hides the delete action.
        return !TextUtils.isEmpty(id);
    }

    @Override
    public void initViews() {
        contentText = findView(R.id.post_detail_content);
        likeText = findView(R.id.post_detail_like);
        input = findView(R.id.post_detail_input);
        commentAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findView(R.id.post_detail_comments)).setAdapter(commentAdapter);
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("详情");
        // Delete appears only when the signed-in user's id equals targetUserId; a null
        // targetUserId never matches.
        if (UserManager.getUser().getUserId().equals(targetUserId)) {
            holder.setRightText(getString(R.string.scoial_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    api.deleteCircle(id, new NetCallback<String>(String.class) {
                        @Override
                        public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                            // Set before finish so that the overridden finish puts "1" into the
                            // result.
                            deleted = "1";
                            finish();
                        }

                        @Override
                        public void onFailure(String code, String msg, String desc, Object tag) {
                            showShortToast(msg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initListeners() {
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post != null) {
                    // Sends the opposite of the current flag: isLike "0" sends "1", anything else
                    // sends "0". Only onSuccess is overridden here.
                    api.setCircleLike(id, "0".equals(post.getIsLike()) ? "1" : "0", new NetCallback<String>(String.class) {
                        @Override
                        public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                            // Fetches the whole post again so that isLike, the like line and the
                            // comments all come from the server.
                            loadPost();
                        }
                    });
                }
            }
        });
        findView(R.id.post_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // An unloaded post and blank input get the same prompt; post is needed because the
                // comment is addressed with the author's user id, type and school.
                if (post == null || TextUtils.isEmpty(content)) {
                    showShortToast("请输入评论内容");
                    return;
                }
                api.sendComment(content, id, post.getUserId(), post.getUserType(), post.getUserSchool(), "", new NetCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                        // The input is cleared only on success, so a failed send keeps the text
                        // for another try.
                        input.setText("");
                        loadPost();
                    }

                    @Override
                    public void onFailure(String code, String msg, String desc, Object tag) {
                        showShortToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        loadPost();
    }

    private void loadPost() {
        api.getPostInfo(id, new ListCallback<PostListEntity>(PostListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<PostListEntity> data, Object tag) {
                // An empty or absent result leaves the screen and post as they were, with no
                // message.
                if (data == null || data.isEmpty()) {
                    return;
                }
                post = data.get(0);
                contentText.setText(post.getNickName() + "  " + post.getPublishTime() + "\n\n" + post.getContent());
                // Likes and comments load only after post is set, because loadLikes reads
                // post.getIsLike().
                loadLikes();
                loadComments();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }

    private void loadLikes() {
        api.getLikes(id, new ListCallback<LikeInfo>(LikeInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<LikeInfo> data, Object tag) {
                StringBuilder names = new StringBuilder();
                if (data == null) {
                    data = new ArrayList<>();
                }
                for (LikeInfo like : data) {
                    // A separator is added only once the builder holds text, so names A, B and C
                    // join as A、B、C.
                    names.append(names.length() == 0 ? "" : "、").append(like.getNickName());
                }
                // The number shown is the size of the returned list, not likeNum; the names follow
                // after two spaces only when at least one was joined.
                likeText.setText(("0".equals(post.getIsLike()) ? "已赞 " : "赞 ") + data.size() + (names.length() == 0 ? "" : "  " + names));
            }
        });
    }

    private void loadComments() {
        api.getComments(id, 1, PAGE_SIZE, new ListCallback<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<CommentInfo> data, Object tag) {
                // Clearing first makes a reload replace the comments, and a null result leaves the
                // list empty.
                commentAdapter.clear();
                if (data == null) {
                    return;
                }
                for (CommentInfo comment : data) {
                    commentAdapter.add(comment.getNickName() + "：" + comment.getContent());
                }
            }
        });
    }

    /**
     * Every exit passes through here, so the caller always gets result code 100 with post_entity
     * and is_delete, even when the user simply leaves.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("post_entity", post);
        intent.putExtra("is_delete", deleted);
        setResult(100, intent);
        super.finish();
    }
}
