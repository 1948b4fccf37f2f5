/*
 * Runs loadItems on whichever thread executes this task, then posts to the main thread a step that
 * passes the loaded list to onItemsLoaded and dismisses the loading dialog.
 */
package com.pelnevel.android.lyyd.base.selector.view.callback;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;

import java.util.List;

/**
 * 异步加载任务
 */
public abstract class ItemsLoadTask implements Runnable {

    @Override
    public void run() {
        final List items = loadItems();
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                onItemsLoaded(items);
                // The dialog is dismissed only after the callback has run.
                LoadingUtil.dismiss();
            }
        });
    }

    public abstract List loadItems();

    public abstract void onItemsLoaded(List items);//此处回调必须在主线程
}
