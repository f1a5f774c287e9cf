package com.cyledex.hdvideo.config;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;

/**
 * Static runtime settings: base URL, flags, a count and a tracking id.
 */
public class Analytics {

    /**
     * All state is static and shared across the process. Nothing resets it, so values last until
     * set again.
     */
    private static boolean enabled;
    private static int count;
    private static boolean reportEnabled;
    private static String trackingId;
    private static String baseUrl;

    private static Analytics instance;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    // Falls back to a default URL when none has been set
    public static String getBaseUrl() {
        // A null or empty value falls back to the default, so setBaseUrl("") acts like clearing
        // it. A whitespace-only value is kept.
        return (baseUrl != null && !baseUrl.isEmpty()) ? baseUrl : "http://www.google.com";
    }

    /**
     * This is false until setEnabled is called, and getCount returns 0 until setCount is called.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setReportEnabled(boolean value) {
        reportEnabled = value;
    }

    /**
     * This returns null until setTrackingId is called.
     */
    public static String getTrackingId() {
        return trackingId;
    }

    public static void setTrackingId(String value) {
        trackingId = value;
    }

    private static PreferenceService preferences() {
        return (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
    }

    private static String getString(int id) {
        return ServiceLocator.getInstance().getContext().getString(id);
    }

    /**
     * The home page the settings and the top-site menu store under KEY_HOME_PAGE; unset means the
     * top-sites page.
     */
    public static String getStartPageUrl() {
        String url = preferences().getString("KEY_HOME_PAGE");
        return (url == null || url.isEmpty()) ? getString(R.string.abouttopsite) : url;
    }

    /**
     * 0 top-sites home tab, 1 the home page url, 2 a blank page.
     */
    public static int getStartPageType() {
        String url = getStartPageUrl();
        if (url.equals(getString(R.string.abouttopsite))) {
            return 0;
        }
        return url.equals(getString(R.string.aboutblank)) ? 2 : 1;
    }

    public static String getCurrentUrl() {
        return getStartPageUrl();
    }

    public static int getStartupMode() {
        return getStartPageType();
    }

    /**
     * The getters read KEY_HOME_PAGE each time, so nothing is cached here.
     */
    public static void onHomePageSet(String url) {
    }

    public static boolean isSecretBrowser() {
        return preferences().getBoolean("KEY_SECRET_BROWSER");
    }

    public static void setSecretBrowser(boolean secret) {
        preferences().putBoolean("KEY_SECRET_BROWSER", secret);
    }

    /**
     * Secret browsing keeps no history.
     */
    public static boolean isHistoryDisabled() {
        return isSecretBrowser();
    }

    /**
     * Null keeps the WebView's own user agent.
     */
    public static String getUserAgent() {
        return preferences().getString("KEY_USER_AGENT");
    }

    public static boolean isOverrideLoadEnabled() {
        return isEnabled();
    }
}
