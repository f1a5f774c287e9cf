/*
 * One click handler serves the fragment's secondary controls and its root view, and it branches on
 * the view's id. Each branch calls back into the package-private methods and fields of
 * PlayerFragment. Most branches then show or toggle the controller. It assumes the service has
 * connected, because player and playlist are used without null checks.
 */
package com.cyledex.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.velsarix.act.VideoInfoActivity;
import com.velsarix.androidservice.LegacyMediaPlaybackService;
import com.cyledex.core.AppResources;

class PlayerButtonListener implements View.OnClickListener {

    PlayerButtonListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.but_cycle_play) {
            fragment.switchCycleMode();
            fragment.player.showControllerDefault();
        } else if (v.getId() == AppResources.IdRes.but_screen_islock) {
            // The lock state is saved under key_player_screen_locked so that bindViews restores it
            // next time. Unlocking hands orientation back to the system, and locking pins the
            // current orientation.
            if (fragment.screenLocked) {
                fragment.screenLocked = false;
                fragment.preferences.putBoolean("key_player_screen_locked", fragment.screenLocked);
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                fragment.lockButton.setImageResource(AppResources.DrawableRes.lock);
            } else {
                fragment.screenLocked = true;
                fragment.preferences.putBoolean("key_player_screen_locked", fragment.screenLocked);
                fragment.applyScreenLockOrientation();
                fragment.lockButton.setImageResource(AppResources.DrawableRes.lock_on);
            }
            fragment.player.showControllerDefault();
        } else if (v.getId() == AppResources.IdRes.but_video_list) {
            fragment.player.toggleController();
            fragment.showCoverFlow();
        } else if (v.getId() == AppResources.IdRes.but_pip) {
            // This is the same handover as home-key mode 3. It syncs the position, then marks
            // small TV play before finish so that onDestroy does not stop playback. It detaches
            // the player view, then starts the service with the launch_smallTV action and the
            // playlist as an extra.
            fragment.player.syncPlaybackPosition();
            fragment.player.setSmallTvPlay(true);
            fragment.playerLayout.removeAllViews();
            fragment.getActivity().finish();
            Intent smallTVIntent = new Intent("launch_smallTV");
            smallTVIntent.setClass(fragment.getActivity(), LegacyMediaPlaybackService.class);
            smallTVIntent.putExtra("extra_name_playlistinfo", fragment.playlist);
            fragment.getActivity().startService(smallTVIntent);
        } else if (v.getId() == AppResources.IdRes.but_shuffle_play) {
            fragment.toggleShuffle();
            fragment.player.showControllerDefault();
        } else if (v.getId() == AppResources.IdRes.iv_quality) {
            fragment.player.showControllerDefault();
            // Opens the video info screen with the current item, which stays null until
            // startPlayback has run once.
            Intent intent = new Intent(fragment.getActivity(), VideoInfoActivity.class);
            intent.putExtra("videoinfo", fragment.currentVideo);
            fragment.startActivity(intent);
        } else if (v.getId() == AppResources.IdRes.iv_share) {
            fragment.player.toggleController();
        } else if (v.getId() == AppResources.IdRes.but_finish) {
            fragment.getActivity().finish();
        } else if (v == fragment.rootView) {
            fragment.player.toggleController();
        }
    }
}
