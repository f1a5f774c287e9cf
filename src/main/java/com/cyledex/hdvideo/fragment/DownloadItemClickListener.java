/*
 * Opens a tapped download row in the video player when its code is 6, using the primary link's
 * directory and file name joined by the platform separator.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.videobox.MediaItem;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment fragment;

    DownloadItemClickListener( DownloadFragment fragment ) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // position indexes downloadList directly, which matches the rows because the adapter was
        // given this same list.
        MediaItem item = fragment.downloadList.get( position );
        if ( item.getQuality() == 6 ) {

            String primaryFilePath = item.getPrimaryLink().getDirectory() + File.separator + item.getPrimaryLink().getFileName();
            if ( item.getStatus() == 13 ) {
                String secondaryFilePath = item.getSecondaryLink().getDirectory() + File.separator + item.getSecondaryLink().getFileName();
            }
            VideoLauncher.openVideo( fragment.getActivity(), primaryFilePath );

        }
    }
}
