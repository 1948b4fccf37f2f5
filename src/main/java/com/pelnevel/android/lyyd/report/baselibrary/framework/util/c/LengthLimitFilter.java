/*
 * Limits text typed into an Android text field by a byte-style count. Characters below 128 cost 1
 * and all others cost 2, and the inserted text is trimmed to what still fits.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.c;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入字节长度的Filter，中文算2个字节
 */
public class LengthLimitFilter implements InputFilter {
    private int maxLength = 0;

    /**
     * @param maxLength 最大长度字节
     */
    public LengthLimitFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dLen = 0;
        int i = 0;
        while(dLen <= maxLength && i < dest.length()) {
            char c = dest.charAt(i++);
            if(c < 128) {// 8bits
                dLen += 1;
            } else {
                dLen += 2;
            }
        }
        // The whole of dest is counted. If dest alone passes the limit, the result is dest cut
        // just before the character that crossed it.
        if(dLen > maxLength) {
            return dest.subSequence(0, i - 1);
        }
        int sLen = 0;
        int j = 0;
        // Example: maxLength 5 and dest "ab" cost 2. Inserting "中文" reaches 6 on its second
        // character, so j is 2 and only "中" is returned.
        while(sLen + dLen <= maxLength && j < source.length()) {
            char c = source.charAt(j++);
            if(c < 128) {
                sLen += 1;
            } else {
                sLen += 2;
            }
        }
        if(dLen + sLen > maxLength) {
            return source.subSequence(0, j - 1);
        }
        return source.subSequence(0, j);
    }
}
