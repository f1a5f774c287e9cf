package com.cyledex.core.service.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.core.service.BaseAppService;

/**
 * PreferenceService on the app's SharedPreferences.
 */
public class PreferenceServiceImpl extends BaseAppService implements PreferenceService {

    private final SharedPreferences preferences;

    public PreferenceServiceImpl(Application application, AppConfig config) {
        super(application, config);
        preferences = application.getSharedPreferences("hdvideo_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
