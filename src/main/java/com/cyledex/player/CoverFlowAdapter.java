/*
 * Feeds a cover flow strip from the fragment's playlist: the tile count, each tile's title and
 * each image come from the playlist item at that index, and clicking a tile makes it the current
 * item and starts playback. It reads fragment.playlist on every call, so the service connection
 * must have set it first.
 */
package com.cyledex.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyledex.core.AppResources;
import com.cyledex.model.BaseInfo;
import com.cyledex.player.callbacks.CoverFlowView;

class CoverFlowAdapter implements CoverFlowView.CoverFlowListener {

    CoverFlowAdapter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onTileSelected(CoverFlowView view, int position) {
    }

    @Override
    public void onTileClicked(CoverFlowView view, int position) {
        // The click is ignored without a playlist, but getCount and the getters dereference it
        // directly.
        if (fragment.playlist != null) {
            fragment.playlist.setCurrentIndex(position);
            fragment.startPlayback();
        }
    }

    @Override
    public int getCount(CoverFlowView view) {
        return fragment.playlist.size();
    }

    @Override
    public Bitmap getImage(CoverFlowView view, int index) {
        BaseInfo info = (BaseInfo) fragment.playlist.getItems().get(index);
        String cover = info.getRemoteUrl();
        // A null or empty remote URL falls back to the bundled default video drawable; any other
        // value is decoded as a file path, and BitmapFactory returns null when that file cannot be
        // decoded.
        if (cover == null || cover.equals("")) {
            return BitmapFactory.decodeResource(fragment.getResources(), AppResources.DrawableRes.default_video);
        } else {
            return BitmapFactory.decodeFile(cover);
        }
    }

    @Override
    public String getTitle(CoverFlowView view, int index) {
        BaseInfo info = (BaseInfo) fragment.playlist.getItems().get(index);
        return info.getName();
    }
}
