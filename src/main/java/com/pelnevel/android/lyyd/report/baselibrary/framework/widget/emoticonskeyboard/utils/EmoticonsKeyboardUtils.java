/*
 * Builds the list of emoji shown by the keyboard from a fixed range of code points.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘的表情集合
 */
public class EmoticonsKeyboardUtils {

    /**
     * 系统字体中的常用表情（Unicode 0x1F600 起）
     */
    public static List<String> createBuilder(Context context) {
        List<String> emoticons = new ArrayList<>();
        // 0x1F600 to 0x1F637 inclusive is 56 emoji. Each is above 0xFFFF, so Character.toChars
        // returns a two-char surrogate pair.
        for (int codePoint = 0x1F600; codePoint <= 0x1F637; codePoint++) {
            emoticons.add(new String(Character.toChars(codePoint)));
        }
        return emoticons;
    }
}
