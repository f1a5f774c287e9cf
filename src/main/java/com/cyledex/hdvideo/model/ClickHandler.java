/*
 * View-action callback for a player. BaseBrowserTab.bindCallback pairs a handler with one of these
 * action codes: back 0, forward 1, reload 2, stop 3, home 4.
 */
package com.cyledex.hdvideo.model;

import android.view.View;

public interface ClickHandler {
    public static final int ACTION_BACK = 0;
    public static final int ACTION_FORWARD = 1;
    public static final int ACTION_HOME = 4;
    public static final int ACTION_RELOAD = 2;
    public static final int ACTION_STOP = 3;

    void onViewAction(BaseBrowserTab player, View view);
}
