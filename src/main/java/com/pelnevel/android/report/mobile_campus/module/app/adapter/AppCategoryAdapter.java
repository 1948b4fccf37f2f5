/*
 * Expandable list in which group i is appList.get(i), titled with its YYFL field. The group's
 * children are its DATA entries, each showing the YYTB icon and the YYMC name. Tapping a child
 * hands that entry and its group index to the listener. Ids are plain positions and hasStableIds
 * is false, so the list rebinds by position after setAppList replaces the data.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置的分组列表：每组一个应用分类，组下是该分类的应用，点击应用交给监听
 */
public class AppCategoryAdapter extends BaseExpandableListAdapter {
    /**
     * The list starts empty so that counts work before setAppList. A list passed in later must be
     * non-null.
     */
    private List<YDAPPInfo> appList = new ArrayList<>();
    /**
     * The listener is optional. While it is null, child taps are ignored.
     */
    private OnAppClickListener listener;

    public interface OnAppClickListener {
        void onAppClicked(YDAPPInfo.DATABean data, int groupPos);
    }

    public void setAppList(List<YDAPPInfo> appList) {
        this.appList = appList;
        notifyDataSetChanged();
    }

    public YDAPPInfo getAppInfo(int groupPosition) {
        return appList.get(groupPosition);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return appList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose DATA is null reports 0 children, so getChild, which has no null check, is
        // never asked for it. For example, DATA = null gives 0, and DATA with 4 entries gives 4.
        return appList.get(groupPosition).DATA == null ? 0 : appList.get(groupPosition).DATA.size();
    }

    @Override
    public YDAPPInfo getGroup(int groupPosition) {
        return appList.get(groupPosition);
    }

    @Override
    public YDAPPInfo.DATABean getChild(int groupPosition, int childPosition) {
        return appList.get(groupPosition).DATA.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since child 0 of every group has id 0. This is allowed
        // only because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false takes layout params from the parent without adding
            // the row, because the list view adds rows itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(getGroup(groupPosition).YYFL);
        // The icon is hidden again on every bind, so a recycled group row never shows an icon.
        convertView.findViewById(R.id.imgIcon).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_app_category_item, parent, false);
        }
        final YDAPPInfo.DATABean app = getChild(groupPosition, childPosition);
        // The icon URL is built by passing the entry's YYTB to CampusImageUrls.imageUrl.
        ImageLoader2.displayImage(0, CampusImageUrls.imageUrl(app.getYYTB()), (ImageView) convertView.findViewById(R.id.imgIcon), ImageLoader2.createOptions(false));
        ((TextView) convertView.findViewById(R.id.tvName)).setText(app.getYYMC());
        // A new listener is set on every bind, so a recycled row reports the app it shows now and
        // not the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppClicked(app, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
