/*
 * Wraps every market network call made through CircleApi and routes each result to a
 * caller-registered listener. Callers register listeners through the chained setters, then call a
 * load or submit method. Each method starts one request with an anonymous callback that forwards
 * onStart, onSuccess, onFailure and onFinish to one listener field, and drops the event if that
 * field is null. Each callback reads the field when it fires, not when the request starts, so the
 * listener set at that moment gets the result. The three item-list loads also attach, to each
 * item, a menu of operations based on the logged-in user and the item's fields.
 */
package com.pelnevel.android.lyyd.social.market.presenter;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.social.market.circle.CircleApi;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求管理
 */
public class MarketRequest {
    /**
     * Each of these twelve String callbacks is read by exactly one request method. A null field
     * means that request's events are dropped.
     */
    private NetCallback<String> fileListener, pairListener, deleteListener, hideListener,
            copyListener, reportListener, classifyListener, likeTextListener, replyListener, tradeListener, relistListener, submitListener;
    /**
     * Shared by loadMarketItems and loadOwnMarketItems, so results from both requests arrive at
     * this same listener.
     */
    private ListCallback<MarketItemEntity> itemListener;
    private ListCallback<LikeInfo> likeListener;
    /**
     * Created once in the constructor and used for every request, so one MarketRequest can have
     * several requests in flight at once.
     */
    private CircleApi marketApi;
    private ListCallback<CommentInfo> commentListener;
    /**
     * Receives only the keyword/type search results from loadMarketItemsByPage, so search pages
     * stay apart from the lists delivered to itemListener.
     */
    private ListCallback<MarketItemEntity> pagedItemListener;
    /**
     * The only listener typed to a parsed object, UserScore, rather than a String or a list.
     */
    private NetCallback<UserScore> scoreListener;

    public MarketRequest() {
        // Every request method dereferences marketApi, so it is set here before any of them can
        // run.
        marketApi = new CircleApi();
    }

    /**
     * Every setter stores its listener and returns this for chaining. A setter may be called at
     * any time, even while a request is running, because the callbacks read the field only when
     * they fire.
     */
    public MarketRequest setScoreListener(NetCallback<UserScore> listener) {
        this.scoreListener = listener;
        return this;
    }

    public MarketRequest setItemListener(ListCallback<MarketItemEntity> listener) {
        this.itemListener = listener;
        return this;
    }

    public MarketRequest setPagedItemListener(ListCallback<MarketItemEntity> listener) {
        this.pagedItemListener = listener;
        return this;
    }

    /**
     * This listener receives the results of submitMarketItem, the item post with files. Comment
     * posts go to submitListener instead.
     */
    public MarketRequest setFileListener(NetCallback<String> listener) {
        this.fileListener = listener;
        return this;
    }

    public MarketRequest setCommentListener(ListCallback<CommentInfo> listener) {
        this.commentListener = listener;
        return this;
    }

    public MarketRequest setLikeListener(ListCallback<LikeInfo> listener) {
        this.likeListener = listener;
        return this;
    }

    /**
     * This listener receives only the results of submitComment.
     */
    public MarketRequest setSubmitListener(NetCallback<String> listener) {
        this.submitListener = listener;
        return this;
    }

    public MarketRequest setPairListener(NetCallback<String> listener) {
        this.pairListener = listener;
        return this;
    }

    /**
     * This listener receives the results of loadDeletePair, which uses the same setLike call as
     * loadPairs. Registering a separate listener keeps the two flows apart.
     */
    public MarketRequest setDeleteListener(NetCallback<String> listener) {
        this.deleteListener = listener;
        return this;
    }

    public MarketRequest setHideListener(NetCallback<String> listener) {
        this.hideListener = listener;
        return this;
    }

    public MarketRequest setClassifyListener(NetCallback<String> listener) {
        this.classifyListener = listener;
        return this;
    }

    public MarketRequest setReportListener(NetCallback<String> listener) {
        this.reportListener = listener;
        return this;
    }

    public MarketRequest setCopyListener(NetCallback<String> listener) {
        this.copyListener = listener;
        return this;
    }

    public MarketRequest setReplyListener(NetCallback<String> listener) {
        this.replyListener = listener;
        return this;
    }

    public MarketRequest setLikeTextListener(NetCallback<String> listener) {
        this.likeTextListener = listener;
        return this;
    }

    public MarketRequest setTradeListener(NetCallback<String> listener) {
        this.tradeListener = listener;
        return this;
    }

    /**
     * This listener receives the results of loadRelists.
     */
    public MarketRequest setRelistListener(NetCallback<String> listener) {
        this.relistListener = listener;
        return this;
    }

    /**
     * 加载市场所有的信息
     */
    public void loadMarketItems(String page) {
        // Requests one page of the general market list. On success, each item is given its
        // operation menu before the list reaches itemListener.
        marketApi.getFreshNewList(page, new ListCallback<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, ArrayList<MarketItemEntity> data, Object requestTag) {
                // With no itemListener registered, the items are neither decorated nor delivered,
                // so the decoration work is skipped entirely.
                if (itemListener != null) {
                    // A null list skips decoration and is still passed on as null, so the listener
                    // must handle a null success payload.
                    if (data != null) {
                        for (MarketItemEntity item : data) {
                            // Every returned item has its content number forced to -1 before the
                            // listener sees it.
                            item.setContentNum(-1);
                            List<String> operationList = new ArrayList<>();
                            // Every item starts with these two operations, whoever owns it.
                            operationList.add("复制");
                            operationList.add("举报");
                            // Ownership is a string equality between the item's userId and the
                            // logged-in user's id, which UserManager.getUser() is asked for on
                            // every check.
                            if (item.getUserId().equals(UserManager.getUser().getUserId())) {
                                operationList.add("删除");
                            }
                            // Admin status is the literal string "true". Any other value,
                            // including null, leaves out the two admin operations.
                            if ("true".equals(UserManager.getUser().getIsAdmin())) {
                                operationList.add("屏蔽");
                                operationList.add("分类");
                            }
                            // Trade operations appear only when the current user owns the item and
                            // its type is exactly "2". Every other type gets none of them.
                            if (item.getUserId().equals(UserManager.getUser().getUserId()) && "2".equals(item.getType())) {
                                // Status "0" gives the in-market branch. Any other status string
                                // gives only the relist operation.
                                if (item.getMarketStatus().equals("0")) {
                                    // The bid operation needs marketTop to be exactly "0". Null or
                                    // empty is caught by isEmpty, so a missing value simply leaves
                                    // the option out.
                                    if (!TextUtils.isEmpty(item.getMarketTop()) && "0".equals(item.getMarketTop())) {
                                        operationList.add("参与竞价");
                                    }
                                    operationList.add("已成交");
                                } else {
                                    operationList.add("重新上架");
                                }
                            }
                            // Example: the owner, who is not an admin, views a type "2" item with
                            // status "0" and marketTop "0". The menu is 复制, 举报, 删除, 参与竞价, 已成交. An
                            // admin viewing someone else's item gets 复制, 举报, 屏蔽, 分类.
                            item.setOperationList(operationList);
                        }
                    }
                    // The same list object that was decorated in place is handed on, so the
                    // listener sees the operation lists and the -1 content numbers.
                    itemListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                // Failures are passed through unchanged, with no decoration and no retry.
                if (itemListener != null) {
                    itemListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (itemListener != null) {
                    itemListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                if (itemListener != null) {
                    itemListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 增加或取消点赞
     * @param marketId
     * @param type
     */
    public void loadPairs(String marketId, String type) {
        // Likes or unlikes an item. The caller's type string goes straight to setLike, and the
        // outcome is reported only to pairListener.
        marketApi.setLike(marketId, type, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (pairListener != null) {
                    pairListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (pairListener != null) {
                    pairListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (pairListener != null) {
                    pairListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                // Unlike the onFinish of loadMarketItems, loadMarketItemsByPage and loadComments,
                // this one runs the base class's onFinish before forwarding.
                super.onFinish(requestTag);
                if (pairListener != null) {
                    pairListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 分页加载市场消息
     *
     * @param type
     * @param page
     */
    public void loadMarketItemsByPage(String type, String keyword, String page) {
        // Searches by type and keyword for one page and decorates items with the same menu rules
        // as loadMarketItems. A change to those rules has to be made in all three copies, or the
        // lists will show different menus.
        marketApi.searchFreshNewList(type, keyword, page, new ListCallback<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, ArrayList<MarketItemEntity> data, Object requestTag) {
                // Decoration runs only when pagedItemListener is set. A null data list is
                // forwarded as null.
                if (pagedItemListener != null) {
                    if (data != null) {
                        for (MarketItemEntity item : data) {
                            item.setContentNum(-1);
                            List<String> operationList = new ArrayList<>();
                            operationList.add("复制");
                            operationList.add("举报");
                            if (item.getUserId().equals(UserManager.getUser().getUserId())) {
                                operationList.add("删除");
                            }
                            if ("true".equals(UserManager.getUser().getIsAdmin())) {
                                operationList.add("屏蔽");
                                operationList.add("分类");
                            }
                            // Same owner-and-type "2" rule as in loadMarketItems. Keep the two in
                            // step so search results and the main list offer the same actions.
                            if (item.getUserId().equals(UserManager.getUser().getUserId()) && "2".equals(item.getType())) {
                                if (item.getMarketStatus().equals("0")) {
                                    if (!TextUtils.isEmpty(item.getMarketTop()) && "0".equals(item.getMarketTop())) {
                                        operationList.add("参与竞价");
                                    }
                                    operationList.add("已成交");
                                } else {
                                    operationList.add("重新上架");
                                }
                            }
                            item.setOperationList(operationList);
                        }
                    }
                    // Results go only to pagedItemListener, never to itemListener.
                    pagedItemListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (pagedItemListener != null) {
                    pagedItemListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (pagedItemListener != null) {
                    pagedItemListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                if (pagedItemListener != null) {
                    pagedItemListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 提交校园市场消息
     *
     * @param userId         用户ID
     * @param content        发表的内容
     * @param mobile         用户常用的信息
     * @param files          上传的文件
     */
    public void submitMarketItem(String userId, String content, String mobile, String origiPrice, String price, ArrayList<SubmitFileBean> files) {
        // Posts a new market item with its prices and file list, all passed to postCircle as
        // given. The outcome goes to fileListener.
        marketApi.postCircle(userId, content, mobile, origiPrice, price, files, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (fileListener != null) {
                    fileListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (fileListener != null) {
                    fileListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (fileListener != null) {
                    fileListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                // The base onFinish runs first, then fileListener is told the upload request is
                // over.
                super.onFinish(requestTag);
                if (fileListener != null) {
                    fileListener.onFinish(requestTag);
                }
            }
        });
    }

    public void loadOwnMarketItems(String userId) {
        // Loads one user's items and applies the same menu rules as the other list loads. Results
        // go to itemListener, the same listener loadMarketItems uses.
        marketApi.getUserMarketList(userId, new ListCallback<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, ArrayList<MarketItemEntity> data, Object requestTag) {
                if (itemListener != null) {
                    for (MarketItemEntity item : data) {
                        item.setContentNum(-1);
                        List<String> operationList = new ArrayList<>();
                        operationList.add("复制");
                        operationList.add("举报");
                        if (item.getUserId().equals(UserManager.getUser().getUserId())) {
                            operationList.add("删除");
                        }
                        if ("true".equals(UserManager.getUser().getIsAdmin())) {
                            operationList.add("屏蔽");
                            operationList.add("分类");
                        }
                        // Ownership here is still measured against the logged-in user, not the
                        // userId argument, so viewing another user's list shows no owner
                        // operations.
                        if (item.getUserId().equals(UserManager.getUser().getUserId()) && "2".equals(item.getType())) {
                            if (item.getMarketStatus().equals("0")) {
                                if (!TextUtils.isEmpty(item.getMarketTop()) && "0".equals(item.getMarketTop())) {
                                    operationList.add("参与竞价");
                                }
                                operationList.add("已成交");
                            } else {
                                operationList.add("重新上架");
                            }
                        }
                        item.setOperationList(operationList);
                    }
                    // The decorated list reaches itemListener, which cannot tell it apart from a
                    // loadMarketItems result except through requestTag.
                    itemListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (itemListener != null) {
                    itemListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (itemListener != null) {
                    itemListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                // This onFinish runs the base onFinish first. loadMarketItems, which shares
                // itemListener, does not.
                super.onFinish(requestTag);
                if (itemListener != null) {
                    itemListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 加载评论信息
     *
     * @param userId
     * @param marketId
     * @param page
     */
    public void loadComments(String userId, String marketId, String page) {
        // Comments are fetched in pages with a fixed page size of "10". Only marketId and page
        // vary between calls.
        marketApi.getComments(marketId, page, "10", new ListCallback<CommentInfo>(CommentInfo.class) {

            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, ArrayList<CommentInfo> data, Object requestTag) {
                if (commentListener != null) {
                    // The comment list is forwarded as received, with no per-item decoration.
                    commentListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (commentListener != null) {
                    commentListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (commentListener != null) {
                    commentListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                if (commentListener != null) {
                    commentListener.onFinish(requestTag);
                }
            }
        });
    }


    /**
     * 加载点赞信息
     *
     * @param marketId
     */
    public void loadLikes(String marketId) {
        // Fetches the likes for one market item and forwards the list to likeListener untouched.
        marketApi.getLikes(marketId, new ListCallback<LikeInfo>(LikeInfo.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, ArrayList<LikeInfo> data, Object requestTag) {
                if (likeListener != null) {
                    likeListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (likeListener != null) {
                    likeListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (likeListener != null) {
                    likeListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                // The base onFinish runs before likeListener is told the request is over.
                super.onFinish(requestTag);
                if (likeListener != null) {
                    likeListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 提交评论消息
     *
     * @param content
     * @param marketId
     * @param userId
     */
    public void submitComment(String type, String content, String status, String marketId, String userId, String picture) {
        // Sends a comment with all six arguments passed straight through to sendComment. The
        // outcome is reported to submitListener.
        marketApi.sendComment(type, content, status, marketId, userId, picture, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (submitListener != null) {
                    submitListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (submitListener != null) {
                    submitListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (submitListener != null) {
                    submitListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (submitListener != null) {
                    submitListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 编辑交易信息
     *
     * @param recruitId
     * @param status
     */
    public void loadRelists(String recruitId, String status) {
        // Relists the item identified by recruitId through reGrounding. Only recruitId reaches the
        // API, and the outcome goes to relistListener.
        marketApi.reGrounding(recruitId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (relistListener != null) {
                    relistListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (relistListener != null) {
                    relistListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (relistListener != null) {
                    relistListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (relistListener != null) {
                    relistListener.onFinish(requestTag);
                }
            }
        });
    }


    /**
     * 加载点赞文本
     *
     * @param userId
     * @param pageSize
     * @param page
     */
    public void loadLikeTexts(String userId, String pageSize, String page) {
        // Requests like texts with paging given as strings. The raw String payload is forwarded to
        // likeTextListener without parsing.
        marketApi.getLikeTexts(userId, pageSize, page, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (likeTextListener != null) {
                    likeTextListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (likeTextListener != null) {
                    likeTextListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (likeTextListener != null) {
                    likeTextListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (likeTextListener != null) {
                    likeTextListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 删除点赞信息
     *
     * @param marketId
     * @param userId
     */
    public void loadDeletePair(String marketId, String userId){
        // Calls the same setLike endpoint as loadPairs but always with type "1", and reports to
        // deleteListener instead of pairListener. A screen can therefore register different
        // handlers for the two actions.
        marketApi.setLike(marketId, "1", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (deleteListener != null) {
                    deleteListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (deleteListener != null) {
                    deleteListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (deleteListener != null) {
                    deleteListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (deleteListener != null) {
                    deleteListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 屏蔽消息
     * @param marketId
     */
    public void loadHidden(String marketId){
        // Hides one market item through hideCircle. The outcome is reported only to hideListener.
        marketApi.hideCircle(marketId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (hideListener != null) {
                    hideListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (hideListener != null) {
                    hideListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (hideListener != null) {
                    hideListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (hideListener != null) {
                    hideListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 分类市场信息
     * @param marketId
     */
    public void loadClassified(String marketId){
        // Classifies one market item. Only the item id is sent, and the outcome goes to
        // classifyListener.
        marketApi.classifyMarket(marketId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (classifyListener != null) {
                    classifyListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (classifyListener != null) {
                    classifyListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (classifyListener != null) {
                    classifyListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (classifyListener != null) {
                    classifyListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 举报消息
     *
     * @param marketId
     */
    public void loadReported(String marketId) {
        // Reports one market item through reportMarket. The outcome goes to reportListener.
        marketApi.reportMarket(marketId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (reportListener != null) {
                    reportListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (reportListener != null) {
                    reportListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (reportListener != null) {
                    reportListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (reportListener != null) {
                    reportListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 复制信息
     *
     * @param marketId
     */
    public void loadCopied(String marketId){
        // Sends a copy request for one market item. The String result is forwarded to copyListener
        // as received.
        marketApi.copyMarket(marketId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (copyListener != null) {
                    copyListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (copyListener != null) {
                    copyListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (copyListener != null) {
                    copyListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (copyListener != null) {
                    copyListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 加载回复文本
     * @param userId
     */
    public void loadReplies(String userId){
        // Fetches reply texts for a user. The raw String payload is forwarded to replyListener
        // without parsing.
        marketApi.getReplies(userId, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (replyListener != null) {
                    replyListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (replyListener != null) {
                    replyListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (replyListener != null) {
                    replyListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (replyListener != null) {
                    replyListener.onFinish(requestTag);
                }
            }
        });
    }

    public void loadUserScore() {
        // Takes no arguments, so any user context comes from CircleApi itself. The UserScore
        // object parsed by the callback is handed to scoreListener.
        marketApi.getUserScores(new NetCallback<UserScore>(UserScore.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, UserScore data, Object requestTag) {
                if (scoreListener != null) {
                    scoreListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (scoreListener != null) {
                    scoreListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (scoreListener != null) {
                    scoreListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                if (scoreListener != null) {
                    scoreListener.onFinish(requestTag);
                }
            }
        });
    }

    /**
     * 加载成交文本
     *
     * @param userId
     * @param recruitId
     * @param recruitStatus
     */
    public void loadTrades(String userId, String recruitId, String recruitStatus, String userIdfrom){
        // Sends the trade call addTop with both user ids and the recruit status exactly as given.
        // Its String result goes to tradeListener.
        marketApi.addTop(userId, recruitId, recruitStatus, userIdfrom, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String serverResultCode, String serverResultMessage, String msgCode, String data, Object requestTag) {
                if (tradeListener != null) {
                    tradeListener.onSuccess(serverResultCode, serverResultMessage, msgCode, data, requestTag);
                }
            }

            @Override
            public void onFailure(String serverResultCode, String serverResultMessage, String msgCode, Object requestTag) {
                if (tradeListener != null) {
                    tradeListener.onFailure(serverResultCode, serverResultMessage, msgCode, requestTag);
                }
            }

            @Override
            public void onStart(Object requestTag) {
                if (tradeListener != null) {
                    tradeListener.onStart(requestTag);
                }
            }

            @Override
            public void onFinish(Object requestTag) {
                // As in most callbacks here, the base onFinish runs before tradeListener hears
                // that the request is over.
                super.onFinish(requestTag);
                if (tradeListener != null) {
                    tradeListener.onFinish(requestTag);
                }
            }
        });
    }
}
