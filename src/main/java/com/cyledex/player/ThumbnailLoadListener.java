/*
 * Receives the outcome of a background thumbnail fetch started by ThumbnailAdapter.loadThumbnail,
 * and logs each stage with the URL it was created for. Only completion acts: it invalidates the
 * tile at the stored position so it is redrawn, and the disk caching in the fragment's image
 * options lets a later request take the cached path.
 */
package com.cyledex.player;

import android.graphics.Bitmap;
import android.view.View;

import com.cyledex.player.callbacks.CoverFlowView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {
	private final CoverFlowView coverFlow;
	private final String thumbnailUrl;
	private final int position;
	final ThumbnailAdapter adapter;

	ThumbnailLoadListener(ThumbnailAdapter adapter, String thumbnailUrl, CoverFlowView coverFlow, int position){
		this.adapter = adapter;
		this.thumbnailUrl = thumbnailUrl;
		this.coverFlow = coverFlow;
		this.position = position;

	}


	@Override
	public void onLoadingStarted(String imageUri, View view) {
		adapter.fragment.log.a("onLoadingStarted thumbnail:"  + thumbnailUrl);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		adapter.fragment.log.a("onLoadingFailed thumbnail:"  + thumbnailUrl);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		adapter.fragment.log.a("onLoadingComplete thumbnail:"  + thumbnailUrl);

		// The loaded bitmap is not kept here. position is the index captured when the fetch was
		// requested.
		coverFlow.invalidateTile(position);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		adapter.fragment.log.a("onLoadingCancelled thumbnail:"  + thumbnailUrl);

	}
}
