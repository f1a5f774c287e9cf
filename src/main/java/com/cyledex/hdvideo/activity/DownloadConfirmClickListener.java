/*
 * Click handler for the video format dialog's confirm button. It queues a download for each
 * checked URL through the download service that ServiceLocator returns, closes the dialog and its
 * activity, then switches the browser controller to the download view with the current player tab
 * and turns interaction off. Each queued item is a MediaItem wrapped around a DownloadRecord. Both
 * share one random UUID, and the record saves into the downloads storage directory.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.camera.FileStorage;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.videobox.MediaItem;
import com.cyledex.hdvideo.widget.NetPowerWebView;

import java.io.File;
import java.util.UUID;

class DownloadConfirmClickListener implements View.OnClickListener {
final DownloadVideoUrlActivity.VideoFormatDialog fragment;
DownloadConfirmClickListener (DownloadVideoUrlActivity.VideoFormatDialog fragment) {
  this.fragment = fragment;
}
@Override
public void onClick(View arg0) {
	// Downloads are queued first because the loop reads the dialog's adapter and URL list, and the
	// method then dismisses that dialog and finishes its activity.
	downloadSelectedVideos();

    HDVideoApp.getInstance().getWebView();
	BaseBrowserTab basePlayerListener=NetPowerWebView.getBrowserController().getPlayer();
	
    HDVideoApp.getInstance().getWebView();
	NetPowerWebView.getBrowserController().switchTo(R.id.downloadvideo,
		basePlayerListener,false,false); 	
			  
	HDVideoApp.getInstance().getWebView();
	NetPowerWebView.getBrowserController().setInteractive(false);
}
private boolean downloadSelectedVideos() {

	DownloadService manager = (DownloadService) ServiceLocator	.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");

	// If the dialog has no adapter, checked stays null and no download is queued, but the dialog
	// still closes and the activity still finishes.
	boolean[] checked = null;
	if (fragment.adapter != null) {
		checked = fragment.adapter.getCheckedStates();
	}

	for (int i = 0; i < fragment.urls.size(); i++) {
		if (checked != null && checked[i]   ) {
			manager.startDownloadTask( buildDownloadTask((DownloadVideoUrlActivity.VideoUrlInfo) fragment.urls.get(i)), new DownloadTaskCallback(this));
		}
	}    
	
    fragment.getDialog().dismiss();
    fragment.getActivity().finish();
	// The result is always false, and onClick ignores it.
	return false;
}
private String getDownloadDirectory() {
	File file = FileStorage.getStorageDir(FileStorage.DOWNLOADS_DIR);
	return file.getPath();
}
private MediaItem buildDownloadTask(DownloadVideoUrlActivity.VideoUrlInfo url) {
		MediaItem parent = new MediaItem();
		 
		// One random UUID serves as the item title, the record id and the file name, so the saved
		// file and its record share that UUID.
		String uuid = UUID.randomUUID().toString();
 
		parent.setTitle(uuid);
		parent.setImageUuid(url.getTitle());
		parent.setVideoUuid(url.getUrl()+".mp4");
		
		parent.setChannelTitle(url.getTitle());
		parent.setThumbnail(url.getThumbnail());
		parent.setCategory("GENERAL");
		
		DownloadRecord link = new DownloadRecord();
		link.setId(uuid);
		link.setTitle(url.getTitle());
		link.setUrl(url.getUrl());
		link.setCompleted(false);
		link.setEnabled(true);
		link.setExtraInfo(null);
		link.setState(1);
		link.setSavePath(getDownloadDirectory());
		link.setFileName(uuid);
		parent.setPrimaryLink(link);
		
		parent.setQuality(1);				 
		return parent;
	}	
}
