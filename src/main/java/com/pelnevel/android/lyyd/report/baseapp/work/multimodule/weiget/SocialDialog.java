/*
 * Adapts CenterListDialog's item-click callback to OnActionSelectListener. The text of the clicked
 * entry is passed on unchanged as the action name, so callers tell the actions apart by their
 * display strings.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.CenterListDialog;

import java.util.List;

/**
 * 帖子的操作菜单，点击一项后关闭并回调该操作的文字
 */
public class SocialDialog extends CenterListDialog {

    public interface OnActionSelectListener {
        void onActionSelect(String actionName);
    }

    public SocialDialog(Context context, final OnActionSelectListener listener, List<String> actions) {
        super(context, new OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                listener.onActionSelect(item);
            }
        }, actions);
    }
}
