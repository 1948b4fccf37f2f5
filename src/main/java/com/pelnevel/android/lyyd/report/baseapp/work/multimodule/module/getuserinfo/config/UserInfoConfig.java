/*
 * Holds process-wide static settings for user-profile lookups: a school id that starts as an empty
 * string, and a provider that maps a user id to a profile URL.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.config;

/**
 * 查询用户资料所用的学校与地址
 */
public class UserInfoConfig {
    public static String schoolId = "";
    private static UserProfileUrlProvider userProfileUrlProvider;

    public interface UserProfileUrlProvider {
        String getProfileUrl(String userId);
    }

    public static void setUserProfileUrlProvider(UserProfileUrlProvider provider) {
        userProfileUrlProvider = provider;
    }
}
