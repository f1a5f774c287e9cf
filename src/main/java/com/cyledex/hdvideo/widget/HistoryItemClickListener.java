/*
 * Handles a tap on a history row owned by WebSearchView.UiHandler: the view's tag is an index into
 * the search view's labelItems. An entry whose getSize() is 1 opens LandFavoriteActivity with the
 * entry's channel and id and the tapped view's screen bounds. Any other entry passes its
 * getDuration() value as a URL to the browser controller, then calls finishAllExceptCurrent on
 * manageService.
 */
package com.cyledex.hdvideo.widget;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.LandFavoriteActivity;
import com.cyledex.hdvideo.adapter.DownloadInfo;

class HistoryItemClickListener implements View.OnClickListener {
    final WebSearchView.UiHandler holder;

    HistoryItemClickListener(WebSearchView.UiHandler listAdapter) {
        this.holder = listAdapter;
    }

    @Override
    public void onClick(View v) {
        String url;
        // The tag must be an Integer row index; a missing tag throws on unboxing, and an index
        // past labelItems throws on get.
        int row = (Integer) v.getTag();
        DownloadInfo item2 = this.holder.searchView.labelItems.get(row);
        if (item2.getSize() == 1) {
            Intent favoriteIntent2 = new Intent(this.holder.searchView.activity, LandFavoriteActivity.class);
            favoriteIntent2.putExtra("history_type", "list2");
            favoriteIntent2.putExtra("curentdir", this.holder.searchView.labelItems.get(row).getChannel());
            favoriteIntent2.putExtra("parentid", this.holder.searchView.labelItems.get(row).getId());
            favoriteIntent2.putExtra("firstinto", true);
            // getLocationOnScreen fills this array with the view's top-left x and y in screen
            // pixels.
            int[] viewLocationArray = new int[2];
            v.getLocationOnScreen(viewLocationArray);
            int locationX = viewLocationArray[0];
            int locationY = viewLocationArray[1];
            favoriteIntent2.putExtra("location_x", locationX);
            favoriteIntent2.putExtra("location_y", locationY);
            favoriteIntent2.putExtra("view_width", v.getWidth());
            favoriteIntent2.putExtra("view_height", v.getHeight());
            org.apache.log4j.w.g("Tobin").d("location_x = " + locationX);
            org.apache.log4j.w.g("Tobin").d("location_y = " + locationY);
            // Request code 406 marks this launch when the result comes back to the activity's
            // onActivityResult.
            this.holder.searchView.activity.startActivityForResult(favoriteIntent2, 406);
        } else {
            url = item2.getDuration();
            NetPowerWebView.getBrowserController().showNoticeSticky(url, 2, false);
            this.holder.searchView.manageService.finishAllExceptCurrent();
        }
    }
}
