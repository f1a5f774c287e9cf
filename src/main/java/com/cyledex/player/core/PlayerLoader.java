/*
 * Entry point for loading media into a player container. The private load hands a new
 * PlayerLoadTask to the ServiceLocator executor. PlayerLoadCallback is the interface through which
 * a loaded MediaPlayerController is delivered.
 */
package com.cyledex.player.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyledex.core.ServiceLocator;
import com.cyledex.model.BaseInfo;

public class PlayerLoader {


    private void load(String url) {


        ServiceLocator.getInstance().getExecutor().execute(new PlayerLoadTask(this));
    }

    public void load(ViewGroup container, String url) {

    }

    public void load(ViewGroup container, BaseInfo info) {

    }

    public void load(ViewGroup container, BaseInfo info, Activity activity, PlayerLoadCallback callback) {

    }

    public static interface PlayerLoadCallback {
        void onLoaded(MediaPlayerController player);
    }


}
