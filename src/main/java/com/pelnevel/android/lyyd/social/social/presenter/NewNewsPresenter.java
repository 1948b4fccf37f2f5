/*
 * Connects the fresh-news screen to CircleApiImpl through two independent loads, posts and
 * articles, each reporting back through NewNewsView. Neither method keeps paging state; the caller
 * supplies the cursor or page and merges the results.
 */
package com.pelnevel.android.lyyd.social.social.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.NewInfo;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.NewNewsView;

import java.util.ArrayList;

/**
 * 新鲜事：按最后一条的 id 分页加载帖子（第一页为 -1），按页加载文章
 */
public class NewNewsPresenter {
    private final NewNewsView view;
    private final CircleApiImpl api = new CircleApiImpl();

    public NewNewsPresenter(NewNewsView view) {
        this.view = view;
    }

    public void loadPosts(int lastId, MultiStateView stateView) {
        api.getFreshNewList(lastId, new ListCallback<PostListEntity>(PostListEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<PostListEntity> data, Object tag) {
                // An absent list becomes an empty one, so onPostsLoaded never sees null; failures
                // go to onLoadFailed instead.
                view.onPostsLoaded(data == null ? new ArrayList<PostListEntity>() : data);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.onLoadFailed();
            }
        });
    }

    public void loadNews(int pageNum, int pageSize, MultiStateView stateView) {
        api.getFreshPapers(pageNum, pageSize, new ListCallback<NewInfo>(NewInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<NewInfo> data, Object tag) {
                // Unlike loadPosts, the list is passed on as is, possibly null; the count beside
                // it is 0 then and on failure, so the view can rely on the number rather than the
                // list.
                view.onNewsLoaded(data, data == null ? 0 : data.size());
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.onNewsLoaded(null, 0);
            }
        });
    }
}
