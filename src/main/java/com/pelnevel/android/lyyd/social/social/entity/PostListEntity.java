/*
 * Plain data holder for one campus-circle post, shared by the list and detail screens.
 * PostListFragment shows the nickname and content in each row and uses the last item's id as the
 * paging cursor. PostDetailActivity fetches a post again by id, reads isLike to choose the like
 * value to send, and passes userId, userType and userSchool with a new comment. Almost every value
 * is kept as a string, so numbers and flags are compared as text.
 */
package com.pelnevel.android.lyyd.social.social.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;
import java.util.List;

/**
 * 校园圈帖子
 */
public class PostListEntity implements IEntity {
    /**
     * PostListFragment passes this to Integer.parseInt as the next page cursor, so paging needs it
     * to hold a decimal integer; a last item with id "57" asks for the page after 57.
     */
    private String id;
    /**
     * Sent as the target user of a new comment, together with userType and userSchool.
     */
    private String userId;
    private String userType;
    private String nickName;
    private String avatar;
    private String userSchool;
    private String unit;
    private String content;
    private String pictures;
    private String originalPictures;
    private String isOldData;
    private String type;
    private String marketType;
    private String marketStatus;
    private String marketTop;
    private String freshTop;
    private String hotTop;
    /**
     * PostDetailActivity compares this to "0": when it equals "0" a tap sends "1", and any other
     * value, null included, sends "0".
     */
    private String isLike;
    private String likeNum;
    private String commentNum;
    private String publishTime;
    private String serversTime;
    /**
     * The only int field, so it is 0 when never set rather than null.
     */
    private int contentNum;
    private List<String> operationList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUnit() {
        return unit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public String getOriginalPictures() {
        return originalPictures;
    }

    public String getIsOldData() {
        return isOldData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public String getMarketTop() {
        return marketTop;
    }

    public String getFreshTop() {
        return freshTop;
    }

    public void setFreshTop(String freshTop) {
        this.freshTop = freshTop;
    }

    public String getHotTop() {
        return hotTop;
    }

    public void setHotTop(String hotTop) {
        this.hotTop = hotTop;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getServersTime() {
        return serversTime;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public List<String> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<String> operationList) {
        this.operationList = operationList;
    }
}
