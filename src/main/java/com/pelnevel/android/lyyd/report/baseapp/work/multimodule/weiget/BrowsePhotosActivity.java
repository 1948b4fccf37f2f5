/*
 * Shows a full-screen pager of image URLs built in code, with one ImageView per page; tapping any
 * image closes the screen. In DELETE mode the pager is wrapped in a frame with a button at the top
 * right. Pressing it returns the list without the current page's URL as RESULT_OK and finishes. In
 * any other mode no result is set, so the caller receives RESULT_CANCELED.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 浏览图片：photoUrlList 中的图片左右滑动查看，从 startPosition 开始
 */
public class BrowsePhotosActivity extends Activity {

    /**
     * 浏览时附带的操作
     */
    public enum ExtraOperation {
        NONE, DELETE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is null when the extra is missing; getCount then reports 0, so no page is
        // built.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("photoUrlList");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader2.displayImage(0, urls.get(position), imageView, ImageLoader2.createOptions(false));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps attached only the pages the pager still holds.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index outside the list to the valid range.
        pager.setCurrentItem(getIntent().getIntExtra("startPosition", 0));
        // != works because enum constants are single instances; a missing extra is null and falls
        // through to the plain pager.
        if (getIntent().getSerializableExtra("extraOperation") != ExtraOperation.DELETE) {
            setContentView(pager);
            return;
        }
        // 删除当前的图片，带回剩下的
        final ViewPager shown = pager;
        android.widget.FrameLayout layout = new android.widget.FrameLayout(this);
        layout.addView(pager);
        android.widget.TextView delete = new android.widget.TextView(this);
        delete.setText("删除");
        delete.setTextColor(android.graphics.Color.WHITE);
        delete.setBackgroundColor(0xFFE53935);
        delete.setPadding(30, 20, 30, 20);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the list so the intent's list stays untouched. Example: with urls [a, b,
                // c] and page 1 shown, the result is [a, c].
                ArrayList<String> rest = new ArrayList<>(urls);
                rest.remove(shown.getCurrentItem());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("photoUrlList", rest));
                finish();
            }
        });
        layout.addView(delete, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT | android.view.Gravity.TOP));
        setContentView(layout);
    }
}
