/*
 * Callbacks a presenter uses to hand post pages, header articles with their total count, per-post
 * deletion, removal or edit, and load failures to the screen.
 */
package com.pelnevel.android.lyyd.social.social.view.contract;

import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.List;

/**
 * 新鲜事页面：帖子分页与头部文章的加载结果，及帖子被删除、屏蔽或修改后的刷新
 */
public interface NewNewsView {
    void onPostsLoaded(List<PostListEntity> list);

    void onNewsLoaded(List<NewInfo> list, int totalCount);

    void onPostDeleted(String id);

    void onPostRemoved(String id);

    void onPostChanged(String s);

    void onLoadFailed();
}
