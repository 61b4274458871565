package com.bralazo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ab.util.AbSharedUtil;

public class UserInfoUtil {

    /**
     * 登录用户保存的信息
     */
    private static final String[] USER_KEYS = {"id", "nick_name", "userPicUrl", "user_intro",
            "invite_token", "invited_token", "reg_time"};

    public static String getValue(Context context, String key) {
        return AbSharedUtil.getString(context, key);
    }

    public static void setValue(Context context, String key, String value) {
        AbSharedUtil.putString(context, key, value);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getValue(context, "id"));
    }

    public static void loginOut(Context context) {
        for (String key : USER_KEYS) {
            AbSharedUtil.remove(context, key);
        }
    }
}
