/*
 * Starts playback in two ways. The static helpers hand a Playlist to SimpleMediaPlaybackService
 * through a "launch_player" intent, or they relaunch this activity from a caller's intent. As an
 * activity, it hosts a PlayerFragment2 in the player layout's container, sends the volume keys to
 * it and pauses it when the activity pauses. The fragment field must point at the fragment
 * actually shown, because the key and pause handlers call it without a null check.
 */
package com.velsarix.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.cyledex.core.AppResources;
import com.cyledex.core.PlayerFactory;
import com.cyledex.player.PlayerFragment2;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.w;

public class SimplePlayerActivity extends FragmentActivity
{
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_YOUTUBE = 2;
    public static final int TYPE_ONLINE = 3;
    public static final int TYPE_PLAYLIST = 4;
    
    public static final String EXTRA_NAME_PLAYLISTINFO = "extra_name_playlistinfo";
    public static final String EXTRA_NAME_ISPLYA_MEMORY = "extra_name_isplya_memory";
    public static final String EXTRA_NAME_YOUTUBE_VIDEOID = "extra_name_youtube_videoid";
    public static final String EXTRA_NAME_YOUTUBE_VIDEO = "extra_name_youtube_video";
    public static final String EXTRA_LOCAL_VIDEO = "EXTRA_LOCAL_VIDEO";
    
    private PlayerFragment2 playerFragment;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a translucent pixel format for the window before the layout is inflated.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.setContentView(AppResources.LayoutRes.activity_npplayer);
        // A new fragment is made on every creation; with saved state it is discarded for the one
        // the fragment manager restored, so only one player sits in the container.
        this.playerFragment = new PlayerFragment2();
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, this.playerFragment).commit();
        }
        else {
            this.playerFragment = (PlayerFragment2) this.getSupportFragmentManager().findFragmentById(AppResources.IdRes.container);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The default key handling result is returned; the one-step volume change is applied to
        // the fragment on top of it.
        final boolean onKeyDown = super.onKeyDown(keyCode, keyEvent);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.playerFragment.adjustVolume(-1);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.playerFragment.adjustVolume(1);
        }
        return onKeyDown;
    }
    
    /**
     * The play mode is copied from the player host's auto-play-next mode, with 0 replaced by 1.
     * For example, a host mode of 0 gives a playlist in mode 1, and a mode of 2 is kept as 2. The
     * list is passed to the service, not to this activity.
     */
    public static void startPlaylist(final Context context, final List<BaseInfo> list) {
        int index;
        if ((index = ((PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer()).getAutoPlayNextMode()) == 0) {
            index = 1;
        }
        final Playlist playlist = new Playlist(list);
        playlist.setPlayMode(index);
        playlist.setKind(1);
        final Intent intent = new Intent("launch_player");
        intent.setClass(context, SimpleMediaPlaybackService.class);
        intent.putExtra(EXTRA_NAME_PLAYLISTINFO, playlist);
        context.startService(intent);
    }
    
    public static void startVideo(final Context context, final StreamUrl streamUrl) {
        // Wraps the single stream in a one-item playlist with play mode 1 and kind 1, the same
        // kind startPlaylist uses.
        final List<BaseInfo> list = new ArrayList<BaseInfo>();
        list.add(streamUrl);
        final Playlist playlist = new Playlist(list);
        playlist.setPlayMode(1);
        playlist.setKind(1);
        final Intent intent = new Intent("launch_player");
        intent.setClass(context, SimpleMediaPlaybackService.class);
        intent.putExtra(EXTRA_NAME_PLAYLISTINFO, playlist);
        context.startService(intent);
    }
    
    public static void startWithIntent(final Context context, final Intent intent) {
        intent.setClass(context, SimplePlayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a context
        // that is not an activity, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the launch with EXTRA_NAME_ISPLYA_MEMORY set to true, added to whatever extras the
        // caller's intent already carries.
        intent.putExtra(EXTRA_NAME_ISPLYA_MEMORY, true);
        context.startActivity(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses the fragment, where FragmentPlayerActivity stops playback.
        this.playerFragment.pausePlayback();
        w.g("NPPlayerFragment").d("onPause");
    }
}
