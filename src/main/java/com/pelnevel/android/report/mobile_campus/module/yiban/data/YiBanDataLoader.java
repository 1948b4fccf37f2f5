/*
 * Routes five kinds of server request from ArticleApi to caller-supplied callbacks: banners, app
 * groups, news, an article list and one article's detail. Callers register a callback with a
 * chained setter, then call the matching load method. Each load method wraps its callback slot in
 * a fresh anonymous callback, and that wrapper reads the field only when a response arrives. So
 * whichever callback is in place at response time gets the events, and a null slot silently drops
 * them. Each kind has one slot, so a later setter replaces the earlier callback for every request
 * of that kind still in flight.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.data;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.yiban.api.ArticleApi;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;

import java.util.ArrayList;

public class YiBanDataLoader {
    /**
     * One slot per request kind; each stays null until its setter runs, and the load methods check
     * for null on every event rather than when the request is made.
     */
    private ListCallback<YDXYBannerInfo> bannerCallback;
    private ListCallback<YDAPPInfo> appCallback;
    private ListCallback<YiBanNews> newsCallback;
    private ListCallback<YiBanArticle> articleCallback;
    private NetCallback<YiBanArticle> detailCallback;
    /**
     * Created once in the constructor and shared by all load methods, so every request made
     * through this loader uses the same ArticleApi instance.
     */
    private ArticleApi api;

    public YiBanDataLoader() {
        api = new ArticleApi();
    }

    /**
     * Setters return this so a caller can register and start a request in one chain, as in
     * setDetailCallback(cb).loadArticleDetail(id); register before loading, since events that
     * arrive while the slot is null are dropped.
     */
    public YiBanDataLoader setDetailCallback(NetCallback<YiBanArticle> detailCallback) {
        this.detailCallback = detailCallback;
        return this;
    }

    public YiBanDataLoader setBannerCallback(ListCallback<YDXYBannerInfo> bannerCallback) {
        this.bannerCallback = bannerCallback;
        return this;
    }

    public YiBanDataLoader setAppCallback(ListCallback<YDAPPInfo> appCallback) {
        this.appCallback = appCallback;
        return this;
    }

    public YiBanDataLoader setNewsCallback(ListCallback<YiBanNews> newsCallback) {
        this.newsCallback = newsCallback;
        return this;
    }

    public YiBanDataLoader setArticleCallback(ListCallback<YiBanArticle> articleCallback) {
        this.articleCallback = articleCallback;
        return this;
    }

    /**
     * Forwards onSuccess, onFailure and onFinish unchanged, tag included, so the caller sees
     * exactly what ArticleApi reports; the other four load methods repeat this pattern.
     */
    public void loadBanners() {
        api.loadAds(new ListCallback<YDXYBannerInfo>(YDXYBannerInfo.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YDXYBannerInfo> arrayList, Object tag) {
                // Read at response time, not when loadBanners was called, so a callback swapped in
                // between receives this result.
                if (bannerCallback != null) {
                    bannerCallback.onSuccess(jieguo, xiaoxi, xianshi, arrayList, tag);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                if (bannerCallback != null) {
                    bannerCallback.onFailure(jieguo, xiaoxi, xianshi, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (bannerCallback != null) {
                    bannerCallback.onFinish(tag);
                }
            }
        });
    }

    public void loadApps() {
        api.loadApplications(new ListCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YDAPPInfo> arrayList, Object tag) {
                if (appCallback != null) {
                    appCallback.onSuccess(jieguo, xiaoxi, xianshi, arrayList, tag);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                if (appCallback != null) {
                    appCallback.onFailure(jieguo, xiaoxi, xianshi, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (appCallback != null) {
                    appCallback.onFinish(tag);
                }
            }
        });
    }

    public void loadNews() {
        api.loadToutiao(new ListCallback<YiBanNews>(YiBanNews.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YiBanNews> arrayList, Object tag) {
                if (newsCallback != null) {
                    newsCallback.onSuccess(jieguo, xiaoxi, xianshi, arrayList, tag);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                if (newsCallback != null) {
                    newsCallback.onFailure(jieguo, xiaoxi, xianshi, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (newsCallback != null) {
                    newsCallback.onFinish(tag);
                }
            }
        });
    }

    /**
     * cur and rec go straight to ArticleApi.loadArticleList without checks; YiBanFragment passes
     * "1" and "15".
     */
    public void loadArticles(String cur, String rec) {
        api.loadArticleList(cur, rec, new ListCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YiBanArticle> arrayList, Object tag) {
                if (articleCallback != null) {
                    articleCallback.onSuccess(jieguo, xiaoxi, xianshi, arrayList, tag);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                if (articleCallback != null) {
                    articleCallback.onFailure(jieguo, xiaoxi, xianshi, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (articleCallback != null) {
                    articleCallback.onFinish(tag);
                }
            }
        });
    }

    /**
     * Unlike the list loads, this uses a NetCallback and delivers a single YiBanArticle; articleId
     * is forwarded unchecked, so a null id reaches ArticleApi as null.
     */
    public void loadArticleDetail(String articleId) {
        api.loadArticleDetail(articleId, new NetCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, YiBanArticle result, Object tag) {
                if (detailCallback != null) {
                    detailCallback.onSuccess(jieguo, xiaoxi, xianshi, result, tag);
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                if (detailCallback != null) {
                    detailCallback.onFailure(jieguo, xiaoxi, xianshi, tag);
                }
            }

            @Override
            public void onFinish(Object tag) {
                if (detailCallback != null) {
                    detailCallback.onFinish(tag);
                }
            }
        });
    }
}
