/*
 * Pass-through activity: on creation it starts SocialMainActivity with a custom transition and
 * then finishes itself, so it does not stay in the back stack.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnevel.android.lyyd.report.baselibrary.LibraryResources;

/**
 * 跳转至SocialMainActivity的中转activity
 */
public class MobileCampusSchoolCircleLaunchActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=new Intent(this,SocialMainActivity.class);
        startActivity(intent);
        // Has to be called right after startActivity so that this transition, rather than the
        // default one, applies.
        overridePendingTransition(LibraryResources.Anim.activity_push_in_from_right, LibraryResources.Anim.activity_fade_out_and_scale_from_nomal_to_little);
        finish();
    }
}
