/*
 * Handles the browser's download action. It asks the current player tab for the video URLs it has
 * found and, when there is at least one, starts DownloadVideoUrlActivity with the whole list under
 * the extra key downloadlist.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;
import com.cyledex.hdvideo.widget.NetPowerWebView;

import java.util.ArrayList;

class DownloadVideoListener implements ClickHandler {
    final BrowserFragment fragment;

    DownloadVideoListener( BrowserFragment browserFragment ) {
        this.fragment = browserFragment;
    }

    @Override
    public void onViewAction( BaseBrowserTab tab, View view ) {
        if ( UrlUtils.getCount( ( Context ) this.fragment.getActivity() ) > AppConfig.countLimit ) {
        }
        // The list comes from the static browser controller's player, not from the tab argument,
        // which is not read.
        ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> videoUrls = NetPowerWebView.getBrowserController().getPlayer().getVideoInfos();
        if ( videoUrls.size() > 0 ) {
            Intent intent = new Intent( this.fragment.getActivity(), DownloadVideoUrlActivity.class );
            intent.putExtra( "downloadlist", videoUrls );
            this.fragment.getActivity().startActivity( intent );
        }
    }
}
