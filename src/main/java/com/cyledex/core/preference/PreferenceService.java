package com.cyledex.core.preference;

/**
 * The app's settings store.
 */
public interface PreferenceService {
    boolean getBoolean(String key);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    String getString(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putString(String key, String value);
}
