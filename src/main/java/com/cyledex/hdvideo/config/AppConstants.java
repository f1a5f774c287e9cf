/*
 * Holds compile-time string constants: service lookup keys, config server addresses and paths,
 * store link prefixes, share and contact text, and analytics event names. None of it is computed
 * or mutable.
 */
package com.cyledex.hdvideo.config;

/**
 * Shared application keys and server configuration constants.
 */
public class AppConstants {
    // Service loading keys
    public static final String CONFIG_SERVICE_KEY = "CONFIG_SERVICE";
    /**
     * Each value must match exactly the name a service is looked up by. The interstitial value has
     * no underscore between INTERSTITIAL and AD, unlike its constant name, so always use the
     * constant.
     */
    public static final String PLAYLIST_SERVICE_KEY = "PLAYLIST_SERVICE";
    public static final String INTERSTITIAL_AD_SERVICE_KEY = "INTERSTITIALAD_SERVICE";
    public static final String DATA_ANALYTICS_SERVICE_KEY = "DATA_ANALYTICS_SERVICE";
    public static final String BACKGROUND_CHECK_PASSLOCK_KEY = "BACKGROUND_CHECK_PASSLOCK";
    public static final String LOCAL_MEDIA_STORAGE_SERVICE_KEY = "LOCAL_MEDIA_STORAGE_SERVICE";
    public static final String HDVIDEO_DOWNLOAD_SERVICE_KEY = "HDVIDEO_DOWNLOAD_SERVICE";
    public static final String ITUBE_VIDEOBOX_SERVICE_KEY = "ITUBE_VIDEOBOX_SERVICE";
    public static final String MEDIA_STORAGE_SERVICE_KEY = "MEDIA_STORAGE_SERVICE";

    // Server base URL for config
    public static final String SERVER_BASE_URL = "https://config.example/3_googleplay/";
    
    // Config file path
    public static final String SBTARGET_CONFIG_PATH = "/SBTargetConfig.plist";
    
    // Day URL
    public static final String SERVER_DAY_URL = "https://config.example/3_googleplay/day";
    
    // Second config path (same value as SBTARGET_CONFIG_PATH)
    public static final String SBTARGET_CONFIG_PATH_ALT = "/SBTargetConfig.plist";
    
    // Share URL constants
    public static final String PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Both store prefixes end in id=, so a package name is appended directly: MARKET_DETAILS_URL
     * plus a package name gives the market link, and PLAY_STORE_DETAILS_URL gives the web form.
     */
    public static final String MARKET_DETAILS_URL = "market://details?id=";
    
    // Generic Strings/Keys used in common logic
    public static final String EMPTY_STRING = "";
    /**
     * Both support constants hold the same value.
     */
    public static final String SUPPORT_EMAIL = "support@mail.example";
    public static final String SUPPORT_EMAIL_ALT = "support@mail.example";
    /**
     * The leading and trailing spaces are part of the suffix, so it can follow a title with no
     * extra separator.
     */
    public static final String SHARE_TITLE_SUFFIX = " --#Free Video Browser# ";
    public static final String WEBSITE_URL = "http://www.vendor.example/itube/android.html";
    public static final String TRACKING_API_KEY = "YOUR_TRACKING_API_KEY";
    public static final String ANALYTICS_PROPERTY_ID = "UA-XXXXXXXX-X";
    /**
     * All four event names start with hdv_. EVENT_CLICK_DOWNLOADER_APP's value lacks the _event
     * ending the other three carry.
     */
    public static final String EVENT_FULL_SCREEN_ADS = "hdv_full_screen_ads_event";
    public static final String EVENT_VIDEO_DOWNLOAD = "hdv_video_download_event";
    public static final String EVENT_CLICK_DOWNLOADER_APP = "hdv_click_downloaderAPP";
    public static final String EVENT_CLICK_WEB_AID = "hdv_click_web_aid_event";
}
