/*
 * Keeps one process-wide cache from user id to avatar URL, created together with its API client on
 * the first fetch that has ids. preloadAvatars collects the ids of items that lack an avatar and
 * hands them to fetchAvatars, which marks each new id with an empty string, requests only those
 * ids, stores the returned URLs on a success code and broadcasts the avatar action. Screens then
 * read through getAvatar, which prefers an item's own avatar over the cache. clear drops the map
 * and client, so the next fetch starts over.
 */
package com.pelnevel.android.lyyd.social.base.util;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.social.social.api.CircleApi;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.entity.UserTX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarCache {
    /**
     * Null until the first fetch with ids; an empty-string value marks an id that was requested
     * but has no URL stored.
     */
    private static Map<String, String> avatarUrls;
    private static CircleApi           client;

    private AvatarCache() {

    }

    /**
     * 为动态列表中缺少头像的用户获取头像
     */
    public static void preloadAvatars(List<PostListEntity> posts) {
        // The key is the post's user id and the own avatar is the post's avatar field.
        preloadAvatars(posts, new KeyAccessor<PostListEntity>() {
            @Override
            public String getKey(PostListEntity item) {
                return item.getUserId();
            }

            @Override
            public String getAvatarUrl(PostListEntity item) {
                return item.getAvatar();
            }
        });
    }

    /**
     * 头像为空且userId不为空的项，按userId获取头像
     */
    public static <T> void preloadAvatars(List<T> dataList, KeyAccessor<T> keyAccessor) {
        if (dataList == null || dataList.size() == 0 || keyAccessor == null) {
            return;
        }

        List<String> userIds = new ArrayList<>();
        // Items with their own avatar are skipped, as are items without an id. Example: A(avatar
        // set, u1), B(no avatar, u2), C(no avatar, no id) gives [u2]. Repeated ids are passed on
        // and filtered by fetchAvatars.
        for (T item : dataList) {
            if (!TextUtils.isEmpty(keyAccessor.getAvatarUrl(item))) {
                continue;
            }
            if (!TextUtils.isEmpty(keyAccessor.getKey(item))) {
                userIds.add(keyAccessor.getKey(item));
            }
        }

        fetchAvatars(userIds);
    }

    /**
     * 获取尚未请求过的userId对应的头像，获取成功后发送广播
     */
    public static void fetchAvatars(List<String> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return;
        }

        // Map and client are created and cleared together, so client is set whenever the map is.
        if (avatarUrls == null) {
            client = new CircleApiImpl();
            avatarUrls = new HashMap<>();
        }

        List<String> unfetched = new ArrayList<>();
        for (String userId : userIds) {
            if (!avatarUrls.containsKey(userId)) {
                unfetched.add(userId);
                // The placeholder goes in before the request, so a later call, or a repeat in the
                // same list, does not request the id again; [u1, u1, u2] with u2 cached gives
                // [u1]. If the reply leaves the id out or fails, the empty value stays until
                // clear.
                avatarUrls.put(userId, "");
                LogUtil.d(AvatarCache.class, "校圈去院校端真正获取头像userId:+" + userId);
            }
        }
        if (unfetched.size() == 0) {
            return;
        }

        client.getUserAvatars(unfetched, new ListCallback2<UserTX>(UserTX.class) {
            @Override
            public void onSuccess(String code, String message, String signCode, ArrayList<UserTX> data, Object object) {
                // The null check covers clear running before the reply; then the result is dropped
                // and no broadcast is sent.
                if ("0".equals(code) && data != null && data.size() > 0 && avatarUrls != null) {
                    for (UserTX avatarInfo : data) {
                        avatarUrls.put(avatarInfo.USERID, avatarInfo.TX);
                    }

                    Intent intent = new Intent();
                    intent.setAction("android.avatar.get.action");
                    BaselibarayApplication.getApplication().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 获取用户头像，先直接取值，若取不到则从缓存中取
     */
    public static String getAvatar(String originalAvatar, String userId) {
        // A non-empty own avatar wins. Otherwise the cached value is returned: empty while
        // pending, null for an id never requested, and an empty string when no cache exists.
        if (!TextUtils.isEmpty(originalAvatar)) {
            return originalAvatar;
        }

        if (avatarUrls != null) {
            return avatarUrls.get(userId);
        }

        return "";
    }

    /**
     * 缓存中是否已有该userId（包括正在获取中的）
     */
    public static boolean hasAvatar(String userId) {
        // Also true for pending ids whose value is still empty.
        return avatarUrls != null && !TextUtils.isEmpty(userId) && avatarUrls.containsKey(userId);
    }

    public static void clear() {
        if (avatarUrls != null) {
            avatarUrls.clear();
            avatarUrls = null;
            client = null;
        }
    }

    public interface KeyAccessor<T> {
        String getKey(T item);

        String getAvatarUrl(T item);
    }
}
