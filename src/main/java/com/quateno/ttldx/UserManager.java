package com.quateno.ttldx;

import android.text.TextUtils;

import com.common.android.library_common.util_common.SpUtils;
import com.google.gson.Gson;
import com.quateno.utils.JsonUtils;

import entity.UserEntity;

/** The signed-in user, stored under SpUtils "user_info". */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /** The stored user, or null when there is none. */
    public UserEntity getUserInfo() {
        String json = SpUtils.getInstance().getString("user_info", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserEntity.class);
    }

    public void setUserInfo(UserEntity user) {
        SpUtils.getInstance().putString("user_info", JsonUtils.toJson(user));
    }

    /** Ads show unless the user is a member. */
    public boolean isAdEnabled() {
        UserEntity user = getUserInfo();
        return user == null || !user.isVip;
    }
}
