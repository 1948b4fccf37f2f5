package com.pelnevel.android.lyyd.base.view.callback;

//视图的一些回调函数处理
public interface ViewCallback {
    //复选框选中时的回调
    void onCheckChanged(boolean ischeck);
    //视图取消时的回调
    void onDismiss();
    //刷新视图的时候回调
    void onRefresh();
}
