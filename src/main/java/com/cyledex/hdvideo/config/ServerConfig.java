/*
 * Holds config-server bases and plist paths, feedback and share text, and store link prefixes.
 * Each path starts with /, so base plus path joins without adding a slash. The fallback pair
 * reuses the primary base URL but drops /config from the path.
 */
package com.cyledex.hdvideo.config;

public class ServerConfig {
    // Server base URL for config
    public static final String CONFIG_BASE_URL = "http://appconfig.example";
    
    // Config file path
    public static final String CONFIG_PATH = "/config/SBTargetConfig.plist";
    
    // Fallback config
    public static final String FALLBACK_BASE_URL = "http://appconfig.example";
    public static final String FALLBACK_PATH = "/SBTargetConfig.plist";
    /**
     * Both feedback constants hold the same value.
     */
    public static final String FEEDBACK_EMAIL = "****@***.com";
    public static final String FEEDBACK_EMAIL_ALT = "****@***.com";
    /**
     * The spaces around the suffix are part of it, so it can follow a title directly.
     */
    public static final String SHARE_TITLE_SUFFIX = " --#HDVideo# ";
    
    // Share URL constants
    public static final String PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id=";
    public static final String MARKET_DETAILS_URL = "market://details?id=";
    public static final String MASKED = "***";
}
