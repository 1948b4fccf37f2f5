/*
 * Returns a fixed set of 12 emoji.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 表情键盘中的表情
 */
public class EmoticonsUtils {

    public static List<String> getBuilder(Context context) {
        // Arrays.asList is fixed-size, so add or remove throws UnsupportedOperationException.
        return Arrays.asList("😀", "😂", "😊", "😍", "😎", "😢", "😡", "👍", "👏", "🙏", "💪", "🎉");
    }
}
