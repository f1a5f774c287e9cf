/*
 * Holds the app settings: a preset fallback can be handed in, and the loaded settings are read
 * back.
 */
package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.AppSettings;
import com.cyledex.hdvideo.domain.DefaultSettings;

public interface ITubeConfig {
    void setConfig(DefaultSettings presetSettingConfig);
    AppSettings getConfig();
}
