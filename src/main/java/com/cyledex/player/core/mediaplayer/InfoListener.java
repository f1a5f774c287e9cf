/*
 * Translates MediaPlayer info callbacks for a SurfaceMediaPlayer into PlayerCallback.onInfo
 * events. Each known what code is replaced by the matching EVENT_INFO_* constant, and the extra
 * value is passed as a string. Unknown codes are not forwarded. The boolean returned to
 * MediaPlayer is true only for codes 3, 701, 702 and 801.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

import com.cyledex.player.core.MediaPlayerController;

class InfoListener implements MediaPlayer.OnInfoListener {
    final SurfaceMediaPlayer playerView;

    InfoListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean shouldReport = false;
        this.playerView.logger.a("onInfo  what:" + what + "   extra:" + extra);
        switch (what) {
            // 1 is MEDIA_INFO_UNKNOWN; it is forwarded but reported to MediaPlayer as not handled.
            case 1:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_1, String.valueOf(extra));
                }
                break;
            // 3 is MEDIA_INFO_VIDEO_RENDERING_START, sent when the first video frame is shown.
            case 3:
                shouldReport = true;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_3, String.valueOf(extra));
                }
                break;
            // 700 is MEDIA_INFO_VIDEO_TRACK_LAGGING.
            case 700:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_700, String.valueOf(extra));
                }
                break;
            // 701 is MEDIA_INFO_BUFFERING_START, and 702 below is MEDIA_INFO_BUFFERING_END.
            case 701:
                shouldReport = true;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_701, String.valueOf(extra));
                }
                break;
            case 702:
                shouldReport = true;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_702, String.valueOf(extra));
                }
                break;
            // 800 is MEDIA_INFO_BAD_INTERLEAVING.
            case 800:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_800, String.valueOf(extra));
                }
                break;
            // 801 is MEDIA_INFO_NOT_SEEKABLE.
            case 801:
                shouldReport = true;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_801, String.valueOf(extra));
                }
                break;
            // 802 is MEDIA_INFO_METADATA_UPDATE.
            case 802:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_802, String.valueOf(extra));
                }
                break;
            // 901 and 902 are MEDIA_INFO_UNSUPPORTED_SUBTITLE and MEDIA_INFO_SUBTITLE_TIMED_OUT.
            case 901:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_901, String.valueOf(extra));
                }
                break;
            case 902:
                shouldReport = false;
                if (this.playerView.playerCallback != null) {
                    this.playerView.playerCallback.onInfo(MediaPlayerController.PlayerCallback.EVENT_INFO_902, String.valueOf(extra));
                }
                break;
            default:
                shouldReport = false;
        }

        // For an OnInfoListener, the returned value tells MediaPlayer whether the info was
        // handled.
        return shouldReport;
    }
}
