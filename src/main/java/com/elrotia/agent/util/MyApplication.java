package com.elrotia.agent.util;

import android.app.Application;

import com.elrotia.agent.bean.AreaConfig;
import com.google.gson.Gson;

/**
 * The app's Application. It keeps the chosen country, restored from the "select_country"
 * preference that the login screen saves.
 */
public class MyApplication extends Application {

    public static AreaConfig mAreaConfig;

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        String country = SpUtil.getString(this, "select_country", "select_country");
        if (!country.isEmpty()) {
            try {
                mAreaConfig = new Gson().fromJson(country, AreaConfig.class);
            } catch (Exception e) {
                LogUtils.e("select_country: " + e.getMessage());
            }
        }
    }
}
