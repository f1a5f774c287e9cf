/*
 * Holds string keys for UI switches, stored flags and a counter. Each value is used literally as a
 * key.
 */
package com.cyledex.hdvideo.config;

public final class PrefKeys {
    // --- UI Switches ---
    public static final String SWITCH_1 = "switch1";
    public static final String SWITCH_2 = "switch2";
    public static final String SWITCH_3 = "switch3";

    // --- Preference keys ---
    public static final String KEY_IS_AGREE_DISCLAIMER = "key_is_agree_Disclaimer";
    public static final String KEY_IS_COMMENTED = "KEY_IS_COMMENTED";
    public static final String KEY_HIDE_GOTO_COMMENT_DLG = "KEY_HIDE_GOTO_COMMENT_DLG";
    public static final String KEY_NEW_ADD_VIDEO_NUM = "new_add_videoNum";
    public static final String KEY_RECORD_YOUTUBE_TIP = "record_youtube_tip";
}
