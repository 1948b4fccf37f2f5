/*
 * Supplies the circle module's URL pieces and endpoint path names to the shared URL configuration,
 * and builds two absolute URLs itself. The getters return the network base URL, the segment "api"
 * and the module name "circle", and buildUrl only defers to the superclass; callers pair it with
 * the static path names below. The avatar and picture URLs bypass buildUrl and are built from host
 * getters.
 */
package com.pelnevel.android.lyyd.social.social;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.social.R;

public class CircleConstants extends ServerUrlConfig {
    private final String moduleName = "circle";
    public static String schoolId = "";
    public static String hideRead = "";

    @Override
    public String getBaseUrl() {
        return NetConstant.BASE_URL;
    }

    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String buildUrl(ServerType serverType, String path) {
        return super.buildUrl(serverType, path);
    }

    public static String postPath = "post";
    public static String sendCommentPath = "sendComment";
    public static String commentsPath = "comments";
    public static String likesPath = "likes";
    public static String reportCirclePath = "reportCircle";
    public static String deleteCirclePath = "deleteCircle";
    public static String hideCirclePath = "hideCircle";
    public static String stickCirclePath = "stickCircle";
    public static String deleteCommentPath = "deleteComment";
    public static String hideCommentPath = "hideComment";
    public static String postInfoPath = "postInfo";
    public static String bannersPath = "banners";
    public static String someoneCircleListPath = "getSomeoneCircleList";
    public static String circleRecentlyPicPath = "getCircleRecentlyPic";

    public static String hotCircleListPath = "hotCircleList";
    public static String concernCircleListPath = "concernCircleList";
    public static String likeOperatorPath = "likeOperator";
    public static String freshNewListPath = "freshNewList";
    public static String freshPapersPath = "freshpapers";
    public static String addViewNumPath = "addviewnum";

    /**
     * Evaluated once when the class initializes, so the user-service host it embeds is fixed from
     * then on; later host changes do not reach this string.
     */
    public static final String avatarUrl = NetHostConfig.getUserServiceHost() + "/mobileapi_ydxy/api/user/getAvatarByUser";


    /**
     * description 获取图片资源
     * @param uuid
     * @return java.lang.String
     */
    public static String getPictureUrl(String uuid) {
        // Reads the app-name resource through the global application object, so this must not run
        // before that field is set.
        String name = BaseApplication.application.getResources().getString(R.string.customappname);
        // Matching is case-insensitive against three exact names, so "LYDX" counts as special
        // while "lydx_test" does not.
        boolean isSpecial = name.equalsIgnoreCase("lydx_dev") || name.equalsIgnoreCase("lydx") || name.equalsIgnoreCase("lydx_platform") ;

        String host = null;
        // Either flag alone selects the debug host; the release host is used only when both are
        // false.
        if (AppEnvironment.debugMode || isSpecial) {
             host = NetHostConfig.getDebugHost();
        }else {
            host = NetHostConfig.getReleaseHost();
        }

        // The uuid is appended as given: "abc" yields host +
        // "/mobileapi/open/common/post/picture?uuid=abc", and a null uuid becomes the text "null".
        return host + "/mobileapi/open/common/post/picture?uuid=" + uuid ;
    }
}
