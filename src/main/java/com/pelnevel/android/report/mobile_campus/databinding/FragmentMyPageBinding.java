/*
 * Hand-written binding for the my-page layout. The constructor looks up each view once under root
 * and keeps it in a public final field, and setUser writes the user's name into tvName. A field is
 * null when the layout lacks its id. Some field names differ from their ids: llPassword reads
 * ll_password, logoutBtn reads logout_btn and tvPassword reads tv_password.
 */
package com.pelnevel.android.report.mobile_campus.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * mobile_campus_fragment_my_page 布局的绑定（按 data binding 生成代码的形式编写）：每个有 id 的视图一个字段，变量 user 绑定到姓名
 */
public class FragmentMyPageBinding extends ViewDataBinding {
    public final ImageView imgUser;
    public final RelativeLayout layoutDetail;
    public final View llPassword;
    public final TextView logoutBtn;
    public final TextView textUser;
    public final TextView tvAdd;
    public final TextView tvDownload;
    public final TextView tvFeedback;
    public final TextView tvFileManager;
    public final TextView tvName;
    public final TextView tvParentDepartment;
    public final TextView tvPassword;
    public final TextView tvPosition;
    public final TextView tvSetting;

    public FragmentMyPageBinding(View root) {
        super(root);
        // findViewById's generic result is cast to the field's type on assignment. A layout whose
        // view type differs from the field throws ClassCastException here, while the binding is
        // being built.
        imgUser = root.findViewById(R.id.imgUser);
        layoutDetail = root.findViewById(R.id.layoutDetail);
        llPassword = root.findViewById(R.id.ll_password);
        logoutBtn = root.findViewById(R.id.logout_btn);
        textUser = root.findViewById(R.id.textUser);
        tvAdd = root.findViewById(R.id.tvAdd);
        tvDownload = root.findViewById(R.id.tvDownload);
        tvFeedback = root.findViewById(R.id.tvFeedback);
        tvFileManager = root.findViewById(R.id.tvFileManager);
        tvName = root.findViewById(R.id.tvName);
        tvParentDepartment = root.findViewById(R.id.tvParentDepartment);
        tvPassword = root.findViewById(R.id.tv_password);
        tvPosition = root.findViewById(R.id.tvPosition);
        tvSetting = root.findViewById(R.id.tvSetting);
    }

    public void setUser(UserEntity user) {
        // A null user, or a null name, passes null to setText, which leaves the name view empty.
        tvName.setText(user == null ? null : user.getUserName());
    }
}
