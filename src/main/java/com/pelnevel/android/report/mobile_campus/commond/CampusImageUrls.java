/*
 * Builds a full image address by reading the sso_url string resource from the running application
 * and appending the common image directory and then the given path.
 */
package com.pelnevel.android.report.mobile_campus.commond;

import com.pelnevel.android.lyyd.base.BaseUrls;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class CampusImageUrls extends BaseUrls {

    public static String imageUrl(String path) {
        return BaseApplication.getApplication().getResources().getString(AppResources.StringRes.sso_url) + "/appstores/common/image/" + path;
    }
}
