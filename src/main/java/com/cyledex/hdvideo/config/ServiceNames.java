/*
 * Holds three string keys for service lookup. Each value is its constant's name without the _KEY
 * suffix.
 */
package com.cyledex.hdvideo.config;

/**
 * Service lookup keys.
 */
public class ServiceNames {
    // Service keys
    public static final String HISTORY_AND_FAVORITE_SERVICE_KEY = "HISTORY_AND_FAVORITE_SERVICE";
    public static final String HDVIDEO_PARSE_URL_SERVICE_KEY = "HDVIDEO_PARSE_URL_SERVICE";
    public static final String HDVIDEO_MANAGE_SERVICE_KEY = "HDVIDEO_MANAGE_SERVICE";
}
