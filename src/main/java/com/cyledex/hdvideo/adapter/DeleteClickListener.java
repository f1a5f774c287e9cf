/*
 * Deletes a download from the popup menu. It dismisses the popup, drops the task from the download
 * service and from the adapter's list, then redraws the list. For completed items it also updates
 * the favorites and playlist stores, both looked up by name from the service locator.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.VideoBoxService;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.io.File;
import java.util.List;

class DeleteClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	private final MediaItem task;

	DeleteClickListener(DownloadAdapter adapter, MediaItem task) {
		this.adapter = adapter;
		this.task = task;
	}
	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		adapter.service.removeDownload(task);
		// The item must also leave the adapter's own list, or notifyDataSetChanged would still
		// draw its row.
		adapter.items.remove(task);
		adapter.notifyDataSetChanged();
		// Only completed items (quality 6) are also removed from favorites by title. Their
		// playlist entries, stored with the video box's file:// uri of the path, are marked
		// with key "1".
		if(task.getQuality() == 6) {
			VideoBoxService favoriteStore = (VideoBoxService) ServiceLocator.getInstance().getService("ITUBE_VIDEOBOX_SERVICE");
			PlaylistManager playlistManager = (PlaylistManager) ServiceLocator.getInstance().getService("PLAYLIST_SERVICE");
			favoriteStore.deleteVideo(task.getTitle());
		    List<FileEntry> playlist = playlistManager.getItemsByUrl("file://" + task.getPrimaryLink().getDirectory() + File.separator + task.getPrimaryLink().getFileName());
		    // An empty result skips the loop; otherwise each matching entry is saved back one at a
		    // time.
		    if(playlist.size() > 0) {
		    	for(int i = 0; i < playlist.size(); i ++) {
		    		FileEntry entry = playlist.get(i);
		    		entry.setKey("1");
		    		playlistManager.updatePlaylistItem(entry);
		    	}
		    }
		}
	}
}
