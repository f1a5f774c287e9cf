package com.cyledex.core;

/**
 * Changing a key string here makes values saved under the old key unreadable.
 */
public final class PlayerPrefKeys {

    /**
     * Key, ob der Bildschirm im Player gesperrt ist
     */
    public static final String SCREEN_LOCKED_KEY = "key_player_screen_locked";
    
}
