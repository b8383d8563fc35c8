/*
 * Keeps one shared instance holding the shop info; save writes both the field and the preference,
 * get loads from the preference only while the field is null, and clear empties both.
 */
package com.elrotia.agent.util;

import android.content.Context;

import com.elrotia.agent.bean.ShopInfo;
import com.google.gson.Gson;

/**
 * The logged-in user's shop info, kept in memory and in the "user_shop_info" preference.
 */
public class UserInfoManager {

    private static final String FILE = "user_shop_info";
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private ShopInfo mShopInfo;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void saveUserShopInfo(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
        SpUtil.setString(MyApplication.getInstance(), FILE, new Gson().toJson(shopInfo));
    }

    public ShopInfo getUserShopInfo() {
        if (mShopInfo == null) {
            // SpUtil.setString stores the key in a file of the same name, so file and key are both
            // FILE here.
            String json = SpUtil.getString(MyApplication.getInstance(), FILE, FILE);
            if (!json.isEmpty()) {
                mShopInfo = new Gson().fromJson(json, ShopInfo.class);
            }
        }
        return mShopInfo;
    }

    void clear() {
        mShopInfo = null;
        // Clears the whole preference file, not just the one key.
        MyApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
