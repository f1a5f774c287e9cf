package com.cyledex.hdvideo.config;

/**
 * Configuration for AdMob Ad Unit IDs.
 */
public class AdIds {
    /**
     * Both values follow the AdMob ca-app-pub publisher/unit form. Keep that shape when replacing
     * them.
     */
    public static final String AD_UNIT_ID_A = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    public static final String AD_UNIT_ID_B = "ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB";
}
