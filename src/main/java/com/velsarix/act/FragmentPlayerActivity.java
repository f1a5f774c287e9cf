/*
 * Hosts a PlayerFragment in the container of the player layout. It forwards the volume keys to the
 * fragment and stops playback when the activity pauses. On first creation a new fragment is added.
 * After recreation the fragment restored by the fragment manager is looked up instead, so the
 * field and the fragment on screen stay the same object.
 */
package com.velsarix.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.cyledex.core.AppResources;
import com.cyledex.player.PlayerFragment;

import org.apache.log4j.w;

public class FragmentPlayerActivity extends FragmentActivity
{
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_YOUTUBE = 2;
    public static final int TYPE_ONLINE = 3;
    public static final int TYPE_PLAYLIST = 4;
    
    public static final String EXTRA_NAME_PLAYLISTINFO = "extra_name_playlistinfo";
    public static final String EXTRA_NAME_ISPLYA_MEMORY = "extra_name_isplya_memory";
    public static final String EXTRA_NAME_YOUTUBE_VIDEOID = "extra_name_youtube_videoid";
    public static final String EXTRA_NAME_YOUTUBE_VIDEO = "extra_name_youtube_video";
    
    private PlayerFragment playerFragment;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutRes.activity_npplayer);
        // With saved state, the fragment manager has already re-added the fragment, so adding a
        // new one would put a second player in the container.
        this.playerFragment = savedInstanceState == null ? new PlayerFragment() : (PlayerFragment) this.getSupportFragmentManager().findFragmentById(AppResources.IdRes.container);
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.container, this.playerFragment).commit();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The default key handling runs first and its result is returned unchanged; the fragment
        // volume step of -1 or +1 is applied in addition.
        final boolean onKeyDown = super.onKeyDown(keyCode, keyEvent);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.playerFragment.adjustVolume(-1);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.playerFragment.adjustVolume(1);
        }
        return onKeyDown;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped rather than paused whenever the activity leaves the foreground.
        this.playerFragment.stopPlayback();
        w.g("NPPlayerFragment").d("onPause");
    }
}
