/*
 * Single click handler that the player fragment shares among its control buttons and its root
 * view, choosing a branch by the clicked view's id. Each branch works on state held by the owner
 * fragment: cycle and shuffle modes, the orientation lock, the player view, the playlist and the
 * settings. Several branches then call initView on the player view to refresh the controls. The
 * small-player branch tears down the fragment's player and hands the playlist to a playback
 * service, so it must return before any later use of playerView.
 */
package com.cyledex.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.cyledex.core.AppResources;

import java.util.Iterator;
import java.util.Map;

class PlayerControlsClickListener implements View.OnClickListener {
    final PlayerFragment2 owner;

    PlayerControlsClickListener(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.but_cycle_play) {
            this.owner.nextCycleMode();
            this.owner.playerView.initView();
            return;
        }
        // Orientation lock toggle: unlocking returns the activity to
        // SCREEN_ORIENTATION_UNSPECIFIED so the system may rotate it again, and locking delegates
        // to the owner's lockOrientation. The lock icon is swapped to match the new state.
        if (v.getId() == AppResources.IdRes.but_screen_islock) {
            if (this.owner.locked) {
                this.owner.locked = false;
                this.owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                this.owner.lockButton.setImageResource(AppResources.DrawableRes.lock);
            } else {
                this.owner.locked = true;
                this.owner.lockOrientation();
                this.owner.lockButton.setImageResource(AppResources.DrawableRes.lock_on);
            }
            this.owner.playerView.initView();
            return;
        }
        if (v.getId() == AppResources.IdRes.but_video_list) {
            this.owner.playerView.toggleControls();
            this.owner.showCoverFlow();
            return;
        }
        // Switches to the small player. The order is: the view is told to release on surface
        // destruction, detached from its container and dropped, and the activity is finished. Then
        // a SimpleMediaPlaybackService is started with the launch_smallTV action and the playlist
        // as extra. playerView is null after this, which is why the branch returns at once.
        if (v.getId() == AppResources.IdRes.but_pip) {
            this.owner.playerView.showProgress();
            this.owner.playerView.setSmallTvPlay(true);
            this.owner.playerView.setIsReleaseOnSurfaceDestroyed(true);
            this.owner.playerContainer.removeAllViews();
            this.owner.playerView = null;
            this.owner.getActivity().finish();
            Intent launchIntent = new Intent("launch_smallTV");
            launchIntent.setClass(this.owner.getActivity(), SimpleMediaPlaybackService.class);
            launchIntent.putExtra("extra_name_playlistinfo", this.owner.playlist);
            this.owner.getActivity().startService(launchIntent);
            return;
        }
        if (v.getId() == AppResources.IdRes.but_shuffle_play) {
            this.owner.toggleShuffle();
            this.owner.playerView.initView();
            return;
        }
        // Quality picker: the labels are the keys of the quality map in its iteration order, and
        // the entry equal to getCurrentQuality is preselected. If none matches, index 0 stays
        // selected, e.g. keys [a, b, c] with current b gives selectedIndex 1.
        if (v.getId() == AppResources.IdRes.iv_quality) {
            Map<String, String> qualities = this.owner.playerView.getQualitys();
            if (qualities != null) {
                String[] qualityLabels = new String[qualities.keySet().size()];
                Iterator<String> iterator = qualities.keySet().iterator();
                int index = 0;
                int selectedIndex = 0;
                while (iterator.hasNext()) {
                    qualityLabels[index] = iterator.next();
                    if (qualityLabels[index].equals(this.owner.playerView.getCurrentQuality())) {
                        selectedIndex = index;
                    }
                    index++;
                }
                new AlertDialog.Builder(this.owner.getActivity()).setSingleChoiceItems(qualityLabels, selectedIndex, this.owner.qualityDialogListener).create().show();
                return;
            }
            // Reached only when the player offers no quality map; a duration of 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(this.owner.getActivity(), AppResources.StringRes.not_quality_for_selected, 0).show();
        } else if (v.getId() == AppResources.IdRes.iv_share) {
            this.owner.playerView.toggleControls();
            this.owner.settings.share(this.owner.getActivity(), this.owner.rootView, this.owner.currentMedia.getId());
        } else if (v.getId() == AppResources.IdRes.but_finish) {
            this.owner.getActivity().finish();
        } else if (v == this.owner.rootView) {
            this.owner.playerView.toggleControls();
        }
    }
}
