package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnTextSelectListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnlyTextListViewDialog;

import java.util.List;

/**
 * 帖子的操作菜单，点击一项后关闭并回调该操作的文字
 */
public class SocialDialog extends OnlyTextListViewDialog {

    public interface OnActionSelectListener {
        void onActionSelect(String actionName);
    }

    public SocialDialog(Context context, final OnActionSelectListener listener, List<String> actions) {
        super(context, actions, new OnTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                listener.onActionSelect(text);
            }
        });
    }
}
