/*
 * Wraps a single private SharedPreferences file with typed getters and setters per key, each call
 * fetching the preferences through sp. Writes use apply, so they reach memory at once and disk in
 * the background. Defaults matter: first-open and ad-show start true, login false, VIP 0 and
 * strings empty.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and the logged-in user, all in the one "material_sp" file.
 */
public class SPUtils {
    private static final String FILE_NAME = "material_sp";

    private static final String KEY_FIRST_OPEN = "is_first_open";
    private static final String KEY_LOGIN = "has_login";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_VIP = "vip";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AD_SHOW = "ad_show";

    /**
     * Android caches the SharedPreferences instance per file name, so fetching it on every call
     * shares one instance.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstOpen(Context context) {
        // Defaults to true so a fresh install, with nothing stored yet, reads as a first open.
        return sp(context).getBoolean(KEY_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean(KEY_FIRST_OPEN, isFirstOpen).apply();
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp(context).edit().putBoolean(KEY_LOGIN, hasLogin).apply();
    }

    /**
     * "" when logged out; sent as the token header of every request.
     */
    public static String getAccessToken(Context context) {
        return sp(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        sp(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt(KEY_UID, uid).apply();
    }

    /**
     * Stores the server's is_vip value as given; isVip is true for any non-zero value.
     */
    public static void setVip(Context context, int vip) {
        sp(context).edit().putInt(KEY_VIP, vip).apply();
    }

    public static boolean isVip(Context context) {
        // Defaults to 0, so a user with no stored value, or one just cleared by clearUser, is not
        // VIP.
        return sp(context).getInt(KEY_VIP, 0) != 0;
    }

    public static String getUserName(Context context) {
        return sp(context).getString(KEY_USER_NAME, "");
    }

    public static boolean isAdShow(Context context) {
        // Ads count as shown until setAdShow(false) is stored.
        return sp(context).getBoolean(KEY_AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean adShow) {
        sp(context).edit().putBoolean(KEY_AD_SHOW, adShow).apply();
    }

    /**
     * Forgets the logged-in user; the first-open flag and the ad switch stay.
     */
    public static void clearUser(Context context) {
        // One editor and one apply, so the five removals are committed together rather than as
        // separate writes.
        sp(context).edit()
                .remove(KEY_LOGIN)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_UID)
                .remove(KEY_VIP)
                .remove(KEY_USER_NAME)
                .apply();
    }
}
