/*
 * Narrows the hidden-file filter to media files: an entry with no MIME type, or one that is not
 * video or audio, is rejected, and the rest go to the parent's visibility check.
 */
package com.cyledex.hdvideo.activity;

import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.service.local.LocalMediaStorageService;

class VideoAudioFileFilter extends LocalMediaStorageService.HiddenFileFilter {
    final VideoAddActivity.MediaListLoader owner;

    VideoAudioFileFilter(VideoAddActivity.MediaListLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean isVisible(MediaFile fileEntry) {
        String mimeType = fileEntry.getMimeType();
        if (mimeType == null) {
            return false;
        }
        // A prefix test, so video/mp4 and audio/mpeg reach the parent check while image/jpeg is
        // rejected at once.
        if (mimeType.startsWith("video") || mimeType.startsWith("audio")) {
            return super.isVisible(fileEntry);
        }
        return false;
    }
}
