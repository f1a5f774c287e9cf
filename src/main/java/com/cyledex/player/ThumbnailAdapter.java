/*
 * Feeds the cover flow one tile per playlist item. Titles come from item names, and images come
 * from the item's remote URL or, failing that, its stream URL, with a bundled default image when
 * nothing loads. Images already in the image loader's disk cache load synchronously; others are
 * fetched in the background and ThumbnailLoadListener invalidates the tile. Clicking a tile
 * releases the current playback, moves the playlist to that index and plays it.
 */
package com.cyledex.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.player.callbacks.CoverFlowView;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.StreamUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ThumbnailAdapter implements CoverFlowView.CoverFlowListener {
	final PlayerFragment2 fragment;
	Bitmap[] thumbnails;

	ThumbnailAdapter(PlayerFragment2 fragment){
		this.fragment = fragment;
		thumbnails = new Bitmap[fragment.playlist.getItems().size()];
	}

	@Override
	public int getCount(CoverFlowView coverFlowView) {
		return fragment.playlist.size();
	}

	@Override
	public Bitmap getImage(CoverFlowView coverFlowView, int position) {
		Bitmap thumbnail = null;
		BaseInfo media = (BaseInfo) fragment.playlist.getItems().get(position);
		String thumbUrl = ((BaseInfo) fragment.playlist.getItems().get(position)).getRemoteUrl();
		fragment.log.a("thumbnail:"  + thumbUrl);

		if (thumbUrl != null && !thumbUrl.equals("")) {
			// Only http and https remote URLs are fetched; any other non-empty value goes straight
			// to the default image below.
			if (thumbUrl.startsWith("http://") || thumbUrl.startsWith("https://")) {
				thumbnail = loadThumbnail(thumbUrl, coverFlowView, position);
				if (thumbnail != null) {
					return thumbnail;
				}
			}
			// This is also reached while a background fetch is pending, so the tile shows the
			// default image until it is invalidated.
			thumbnail = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.default_video);
		} else  {
			// With no remote URL, the media URL of a StreamUrl item is tried. External video content URIs load
			// directly. File URLs load only if their extension maps to a video MIME type.
			// Everything else gets the default image.
			String lo = media instanceof StreamUrl ? ((StreamUrl) media).getUrl() : "";
			if (lo.startsWith("content://media/external/video/")) {
				thumbnail = ImageLoader.getInstance().loadImageSync(lo);
				if (thumbnail != null)
					return thumbnail;
			} else if (lo.startsWith("file://")) {
				try {
					// Percent escapes are decoded so the extension check sees the real file name.
					// If the exception is thrown, lo keeps its previous value.
					lo = URLDecoder.decode(lo, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				int idx = lo.lastIndexOf(".");
				if (idx > -1) {
					String extname = lo.substring(idx + 1);
					String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extname);
					if (mimetype != null && mimetype.startsWith("video/")) {
						thumbnail = loadThumbnail(lo, coverFlowView, position);
						if (thumbnail != null)
							return thumbnail;
					}
				}
			}
			thumbnail = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.default_video);
			return thumbnail;
		}
		return thumbnail;
	}

	private Bitmap loadThumbnail(String thumbnailUrl, CoverFlowView coverFlow, int position) {
		Bitmap thumbnail = null;
		// The disk cache lookup decides the path. A cached file lets loadImageSync return the
		// bitmap at once; otherwise null is returned now and the fetch continues in the
		// background.
		File cachedFile = ImageLoader.getInstance().getDiscCache().get(thumbnailUrl);
		fragment.log.a("file:" + cachedFile);
		if (cachedFile != null) {
			thumbnail = ImageLoader.getInstance().loadImageSync(thumbnailUrl, fragment.imageOptions);
		} else {
			// Not cached yet: load asynchronously and refresh the tile when done
			org.apache.log4j.w.g("ITubeApp").a("ImageLoader.getInstance():" + ImageLoader.getInstance());
			ImageLoader.getInstance().loadImage(thumbnailUrl, fragment.imageOptions, new ThumbnailLoadListener(this, thumbnailUrl, coverFlow, position));

		}
		return thumbnail;
	}

	@Override
	public void onTileSelected(CoverFlowView coverFlowView, int position) {
	}


	@Override
	public void onTileClicked(CoverFlowView coverFlowView, int position) {
		if (fragment.playlist != null) {
			// The view is released before setCurrentIndex and playCurrent open the chosen item.
			fragment.playerView.release();
			fragment.playlist.setCurrentIndex(position);
			fragment.playCurrent();
		}
	}

	@Override
	public String getTitle(CoverFlowView coverFlowView, int position) {
		return ((BaseInfo) fragment.playlist.getItems().get(position)).getName();
	}
}
