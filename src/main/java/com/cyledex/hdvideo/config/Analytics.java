package com.cyledex.hdvideo.config;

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
}
