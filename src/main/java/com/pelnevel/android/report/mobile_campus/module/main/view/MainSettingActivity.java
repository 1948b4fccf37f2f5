package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.jpush.PushSetup;

/**
 * 消息设置：推送的声音、震动与免打扰（7 点到 22 点之外不推送），存入 "jpush" 设置，PushSetup 按它们设置推送
 */
public class MainSettingActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_message_setting;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("消息设置");
    }

    @Override
    public void initViews() {
        bind(R.id.switchSound, "msgSound", true);
        bind(R.id.switchVibrate, "msgVibrate", true);
        bind(R.id.switchDisturb, "msgDisturb", false);
    }

    private void bind(int switchId, final String key, boolean defaultValue) {
        SwitchCompat switchView = findView(switchId);
        switchView.setChecked(PrefsBaseStore.getPreferences("jpush").getBoolean(key, defaultValue));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = PrefsBaseStore.getEditor("jpush");
                editor.putBoolean(key, isChecked).commit();
                PushSetup.setBasicNotification(context);
            }
        });
    }
}
