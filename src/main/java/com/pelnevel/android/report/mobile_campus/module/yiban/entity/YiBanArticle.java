/*
 * Holds one article as parsed from the server, with public fields named after its keys and a
 * nested type for each image_list entry. YiMiaoMiaoDetailActivity reads the nick, school, content,
 * head and image fields; video_list is typed List<?>, so its entries carry no element type.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class YiBanArticle implements IEntity {

    /**
     * yb_usernick :
     * yb_schoolname :
     * yb_userid :
     * news_title :
     * news_id :
     * news_sendtime :
     * news_content :
     * yb_userhead :
     * image_list : [{"image_url":""}]
     * video_list : []
     */

    public String yb_usernick;
    public String yb_schoolname;
    public String yb_userid;
    public String news_title;
    public String news_id;
    public String news_sendtime;
    public String news_content;
    public String yb_userhead;
    public List<ImageListBean> image_list;
    public List<?> video_list;
    public String content;

    /**
     * Starts at -1 and changes only through setContentNum.
     */
    public int contentNum = -1;

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public static class ImageListBean implements IEntity {
        public String image_url;
    }
}
