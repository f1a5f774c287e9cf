/*
 * Follows the same flow as HistoryItemClickListener, but for BrowserWidget.HistoryOwner, with the
 * tag indexing the browser's historyItems. An entry whose getSize() is 1 opens
 * LandFavoriteActivity with the entry's channel, its id and the tapped view's screen bounds. Any
 * other entry opens its getDuration() value as a URL in the browser and dismisses the history
 * popup.
 */
package com.cyledex.hdvideo.widget;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.LandFavoriteActivity;
import com.cyledex.hdvideo.adapter.DownloadInfo;

class HistoryListItemClickListener implements View.OnClickListener {
	final BrowserWidget.HistoryOwner owner;
	
	HistoryListItemClickListener(BrowserWidget.HistoryOwner widget) {
		super();
		this.owner = widget;
	}

	@Override
	public void onClick(View v) {
        // A missing or non-Integer tag throws here, and the index must lie within historyItems.
        int payHistoryPosition = ((Integer) v.getTag()).intValue();
        final DownloadInfo item = owner.browser.historyItems.get(payHistoryPosition);
        if (item.getSize() == 1) {
            Intent favoriteIntent = new Intent(owner.browser.activity, LandFavoriteActivity.class);
            favoriteIntent.putExtra("history_type", "list2");
            favoriteIntent.putExtra("curentdir", owner.browser.historyItems.get(payHistoryPosition).getChannel());
            favoriteIntent.putExtra("parentid", owner.browser.historyItems.get(payHistoryPosition).getId());
            favoriteIntent.putExtra("firstinto", true);
            // Filled with the view's top-left screen x and y, which are sent together with its
            // width and height.
            int[] viewLocation = new int[2];
            v.getLocationOnScreen(viewLocation);
            int locationX = viewLocation[0];
            int locationY = viewLocation[1];
            favoriteIntent.putExtra("location_x", locationX);
            favoriteIntent.putExtra("location_y", locationY);
            favoriteIntent.putExtra("view_width", v.getWidth());
            favoriteIntent.putExtra("view_height", v.getHeight());
            org.apache.log4j.w.g("Tobin").d("location_x = " + locationX);
            org.apache.log4j.w.g("Tobin").d("location_y = " + locationY);
            owner.browser.activity.startActivityForResult(favoriteIntent, 406);
        } else {
        	owner.browser.openUrl(item.getDuration());
        	owner.browser.historyPopup.dismiss();
        }
    }
}
