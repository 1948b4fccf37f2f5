package com.pelnevel.android.lyyd.base.view.callback;

import java.util.List;

//选择的一些回调函数
public interface SelectionCallback {
    //添加某个子Item到选择集合中
    void addItem(String item);
    //添加某些子Items到选择集合中
    void addItems(List<String> items);
    //清空所有选择
    void clear();
    //根据key 删除指定的Item
    void removeItem(String key);
    //根据keys 删除指定的Items
    void removeItems(List<String> keys);
    //获取搜索文本
    String getSearchText();

    /**
     * Number of items currently held in the selection set.
     */
    int getCount();

    /**
     * Acts on the selection set as it stands when called.
     */
    void submit();
}
