/*
 * The same web chart fragment under its own type, created with its address through the shared
 * withUrl.
 */
package com.pelnevel.android.lyyd.score.view;

/**
 * 成绩报表中各课程成绩的网页，高度随课程数
 */
public class WebViewScoreFragment extends WebViewFragment {

    public static WebViewScoreFragment newInstance(String url) {
        return withUrl(new WebViewScoreFragment(), url);
    }
}
