/*
 * Turns player events into changes to PlayerFragment's views and playlist. The playing state
 * decides whether the ad layout shows, and position updates are saved on the current item.
 * Controller visibility shows or hides the top and bottom bars. A stop or a completion either
 * moves on to the next item or finishes the activity. The service connection installs this object
 * as the player's callback.
 */
package com.cyledex.player;

import android.content.res.Configuration;
import android.view.View;

import com.cyledex.model.BaseInfo;
import com.cyledex.model.StreamUrl;
import com.cyledex.model.VideoDetails;
import com.cyledex.player.callbacks.PlayerView;

class PlayerCallbackListener implements PlayerView.PlayerViewCallback {

    PlayerCallbackListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onPlayingStateChanged(boolean isPlaying) {
        // While playing, the ad layout is hidden and emptied. When playback pauses, an ad view
        // from the player settings is added only if the layout is not already visible, so repeated
        // pause events never add it twice.
        if (isPlaying) {
            fragment.adViewLayout.setVisibility(View.GONE);
            fragment.adViewLayout.removeAllViews();
        } else {
            if (fragment.adViewLayout.getVisibility() != View.VISIBLE) {
                View adview = fragment.playerSettings.getView();
                if (null != adview) {
                    fragment.adViewLayout.setVisibility(View.VISIBLE);
                    fragment.adViewLayout.addView(adview);
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        fragment.log.d("onSavePorgress()   progress:" + position + "   mCurrentVideoInfo:" + fragment.currentVideo);
        // The position becomes the item's status, which startPlayback later uses as the resume
        // point. Only StreamUrl items are also recorded in the playlist; VideoDetails items are
        // left unsaved.
        if (fragment.currentVideo != null) {
            fragment.currentVideo.setStatus(position);
            if (fragment.currentVideo instanceof StreamUrl) {
                fragment.playlist.recordPlayback((StreamUrl) fragment.currentVideo);
            }
            if (fragment.currentVideo instanceof VideoDetails) {
                //暂且不保存
            }
        }
    }

    @Override
    public void onVideoInfoChanged(BaseInfo info) {
        fragment.updateTitle();
    }

    @Override
    public void onVideoInfoLoading(BaseInfo info) {
        fragment.updateTitle();
    }

    @Override
    public void onControllerVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            fragment.bottomControls.setVisibility(View.VISIBLE);
            fragment.topControls.setVisibility(View.VISIBLE);
            fragment.syncVolumeBar();
            // Showing the controller also closes any open cover flow by removing its view.
            fragment.coverFlowLayout.removeAllViews();
            fragment.coverFlowLayout.setVisibility(View.GONE);
        } else {
            fragment.bottomControls.setVisibility(View.GONE);
            fragment.topControls.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayStopped() {
        // Example: if a next item exists and the play mode is 1, this returns and stays on the
        // stopped video. In any other mode it picks the next item and plays it, and it finishes
        // the activity if none comes back. With no next item, the activity closes if it is still
        // attached.
        if (fragment.playlist.hasNextItem()) {
            int mode = fragment.playlist.getPlayMode();
            if (mode == 1) {
                return;
            } else {
                BaseInfo info = fragment.playlist.pickNextItem();
                if (info != null) {
                    fragment.startPlayback();
                } else {
                    fragment.getActivity().finish();
                }
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onCompleted() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
    }
}
