package com.pelnevel.android.lyyd.social.market.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;

/**
 * View contract for the results of market row actions: each action reports the post id on success
 * or null on failure, then onFinish; server messages go to onMessage.
 */
public interface MarketPostCallback extends SocialDetailView {
    void onScoreLoaded(String type, UserScore result);

    void onError(String id);

    void onFailure(String id);

    void onWarning(String id);

    void onInfo(String id);

    void onComplete(String id);

    void onSuccess(String id);

    void onMessage(String message);

    void onFinish();

}
