/*
 * Connects a MarketPostCallback view to a CircleApi model. Each public method sends one
 * asynchronous CircleApi request and turns the NetCallback outcome into calls on the view. The id
 * is captured as a final variable so the callback can echo it back. Most methods report the id on
 * success and null on refusal or failure, each through its own view method, so the view can tell
 * which request finished. Every NetCallback's onFinish forwards to view.onFinish, and the
 * presenter keeps no state besides its two fields.
 */
package com.pelnevel.android.lyyd.social.market.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.social.market.circle.CircleApi;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;
import com.pelnevel.android.lyyd.social.market.view.MarketPostCallback;

public class MarketPresenter {
    /**
     * Receives every result; set once in the constructor and never replaced.
     */
    private MarketPostCallback view;
    /**
     * Built by the presenter itself, so callers cannot supply a different CircleApi.
     */
    private CircleApi model;

    public MarketPresenter(MarketPostCallback callback) {
        this.view = callback;
        this.model = new CircleApi();
    }

    /**
     * Calls deleteCircle and reports through view.onError: the id when the flag is anything but
     * "false", and null when it is "false" or the request fails.
     */
    public void queryFollowState(final String id) {
        this.model.deleteCircle(id, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                // The null result goes out before the server message, so the view sees the same
                // null as in the refusal branch and then the text.
                MarketPresenter.this.view.onError((String) null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                // Only the exact string "false" counts as a refusal, because equals is
                // case-sensitive; for example, "true" or "FALSE" both lead to onError(id).
                if (flag.equals("false")) {
                    MarketPresenter.this.view.onError((String) null);
                } else {
                    MarketPresenter.this.view.onError(id);
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * Calls setLike without reporting any result; a failure only surfaces the server message, so
     * the view cannot tell which id was affected.
     */
    public void sendFeedback(String id, String value) {
        this.model.setLike(id, value, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onMessage(message);
            }

            // Ignores the code, flag and body, so even a "false" flag produces no callback apart
            // from onFinish.
            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * The result goes to onSuccess with the id on success and null on failure or when flag is
     * "false". first and second are passed to stickCircle unchanged.
     */
    public void updateStatus(final String id, String first, String second) {
        this.model.stickCircle(id, first, second, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                // The null result comes before the message, matching the order used in the other
                // id-or-null methods.
                MarketPresenter.this.view.onSuccess(null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                if (flag.equals("false")) {
                    MarketPresenter.this.view.onSuccess(null);
                } else {
                    MarketPresenter.this.view.onSuccess(id);
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * Sends the hideCircle outcome to view.onFailure, which also carries the id on success; null
     * means the request failed or the flag was "false".
     */
    public void cancelFollow(final String id) {
        this.model.hideCircle(id, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onFailure(null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                if (flag.equals("false")) {
                    MarketPresenter.this.view.onFailure(null);
                } else {
                    MarketPresenter.this.view.onFailure(id);
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * Sends the reGrounding outcome to view.onWarning, using the same id-or-null convention.
     */
    public void follow(final String id) {
        this.model.reGrounding(id, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onWarning(null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                if (flag.equals("false")) {
                    MarketPresenter.this.view.onWarning(null);
                } else {
                    MarketPresenter.this.view.onWarning(id);
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * Sends the turnover outcome to view.onInfo, using the same id-or-null convention.
     */
    public void unfollow(final String id) {
        this.model.turnover(id, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onInfo(null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                if (flag.equals("false")) {
                    MarketPresenter.this.view.onInfo(null);
                } else {
                    MarketPresenter.this.view.onInfo(id);
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * The id is not passed to getUserScores; it is only echoed with the returned UserScore so the
     * view can attach the score to the item that asked.
     */
    public void loadUserScore(final String id) {
        this.model.getUserScores(new NetCallback<UserScore>(UserScore.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onScoreLoaded(null, null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, UserScore userScore, Object tag) {
                // A null body produces a fixed retry message instead of onScoreLoaded, so unlike
                // onFailure the view receives no null result in this case.
                if (userScore != null) {
                    MarketPresenter.this.view.onScoreLoaded(id, userScore);
                } else {
                    MarketPresenter.this.view.onMessage("请重试");
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }

    /**
     * Sends the alterClassify outcome to view.onComplete with the id, or with null when the
     * request fails.
     */
    public void submitRating(final String id, String value) {
        this.model.alterClassify(id, value, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String info, Object tag) {
                MarketPresenter.this.view.onComplete(null);
                MarketPresenter.this.view.onMessage(message);
            }

            @Override
            public void onSuccess(String code, String flag, String info, String data, Object tag) {
                // Success here depends on a non-null data payload, not on the flag, so a "false"
                // flag that arrives with data still reports the id; a null payload only shows the
                // fixed retry message.
                if (data != null) {
                    MarketPresenter.this.view.onComplete(id);
                } else {
                    MarketPresenter.this.view.onMessage("请重试");
                }
            }

            @Override
            public void onFinish(Object tag) {
                MarketPresenter.this.view.onFinish();
            }
        });
    }
}
