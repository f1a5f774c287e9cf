/*
 * Handles clicks on the browser toolbar by view id, acting on the owning WebSearchView. Back and
 * next move through pages and pass the click on to top-site widget slots 0 and 1. Home drains the
 * back stack. Other buttons open the top-site dialog, the history and favorites screen or the
 * video download list, toggle fullscreen through the static MainAct.bottomBar, or show the
 * top-site grid in place of the page.
 */
package com.cyledex.hdvideo.widget;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.activity.LandHistoryAndFavoriteActivity;
import com.cyledex.hdvideo.activity.LandPopupTopSiteSettingDialog;
import com.cyledex.hdvideo.activity.MainAct;

import java.util.ArrayList;

class MainToolbarClickListener implements View.OnClickListener {
    final WebSearchView owner;

    MainToolbarClickListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public void onClick(final View v) {
        v.getId();
        // Back first leaves fullscreen through onStart, then refreshes the nav buttons, refocuses
        // the page and hands the click to widget slot 0 if it is filled.
        if (v.getId() == R.id.backidll) {
            if (this.owner.isFullscreen()) {
                this.owner.onStart();
            }
            this.owner.updateNavButtons(this.owner);
            this.owner.webView.requestFocus();
            if (null != this.owner.topSiteWidgets[0]) {
                this.owner.topSiteWidgets[0].onViewAction(this.owner, v);
            }
        } else if (v.getId() == R.id.nextidll) {
            // Next calls onPause before refreshing the nav buttons, then hands the click to widget
            // slot 1 if it is filled.
            this.owner.onPause();
            this.owner.updateNavButtons(this.owner);
            if (null != this.owner.topSiteWidgets[1]) {
                this.owner.topSiteWidgets[1].onViewAction(this.owner, v);
            }
        } else if (v.getId() == R.id.gotohomell) {
            this.owner.drainBackStack();
        } else if (v.getId() == R.id.addtopsitell) {
            Intent topSiteIntent = new Intent(this.owner.activity,
                    LandPopupTopSiteSettingDialog.class);
            // The topsite_url extra carries getStateLabel(0), and topsite_title carries
            // getCurrentUrl().
            topSiteIntent.putExtra("topsite_url",
                    this.owner.getStateLabel(0));
            topSiteIntent.putExtra("topsite_title", this.owner.getCurrentUrl());
            // getProgress serves as page state here. 0 sends not_topsite. 1 or -1 send
            // have_topsite when the current url is set and the label is non-empty, and about:blank
            // otherwise. Any other value adds no not_add_topsite_title extra.
            if (this.owner.getProgress() == 0) {
                topSiteIntent.putExtra("not_add_topsite_title", "not_topsite");
            } else if (this.owner.getProgress() == 1
                    || this.owner.getProgress() == -1) {
                if (this.owner.getCurrentUrl() != null
                        && this.owner
                        .getStateLabel(0) != null
                        && !this.owner.getStateLabel(
                        0).isEmpty()) {
                    topSiteIntent.putExtra("not_add_topsite_title",
                            "have_topsite");
                } else {
                    topSiteIntent.putExtra("not_add_topsite_title",
                            "about:blank");
                }
            }
            // getLocationOnScreen fills the two-element array in place with the clicked view's
            // screen x and y; these go out as extras together with the view's width and height.
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            final int location_x = location[0];
            final int location_y = location[1];
            topSiteIntent.putExtra("location_x", location_x);
            topSiteIntent.putExtra("location_y", location_y);
            topSiteIntent.putExtra("view_width", v.getWidth());
            topSiteIntent.putExtra("view_height", v.getHeight());
            org.apache.log4j.w.g("Rowan").d("location_x = " + location_x);
            org.apache.log4j.w.g("Rowan").d("location_y = " + location_y);
            // Request code 401 marks this result in the activity's onActivityResult.
            this.owner.activity.startActivityForResult(topSiteIntent,
                    401);
        } else if (v.getId() == R.id.downloadvideoll) {
            // Only a non-empty list opens the download screen; with no video infos the click does
            // nothing.
            final ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> list = this.owner.getVideoInfos();
            if (list.size() > 0) {
                final Intent intent = new Intent(this.owner.activity,
                        DownloadVideoUrlActivity.class);
                intent.putExtra("downloadlist", list);
                this.owner.activity.startActivity(intent);
                this.owner.switchTo(R.id.downloadvideo, this.owner, false,
                        false);
            }
        } else if (v.getId() == R.id.fullwebviewll) {
            // pendingFlag true means the bottom bar is hidden. Each click flips it and sets the
            // fullscreen button's icon to match the new state.
            if (this.owner.pendingFlag) {
                this.owner.pendingFlag = false;
                MainAct.bottomBar.setVisibility(View.VISIBLE);
                this.owner.fullscreenButton.setImageDrawable(this.owner.activity.getResources()
                        .getDrawable(R.drawable.wm_web_fullscreen_selector));
            } else {
                this.owner.pendingFlag = true;
                MainAct.bottomBar.setVisibility(View.GONE);
                this.owner.fullscreenButton.setImageDrawable(this.owner.activity.getResources()
                        .getDrawable(R.drawable.wm_web_no_fullscreen_selector));
            }

        } else if (v.getId() == R.id.land_fav_icon2) {
            Intent topSiteIntent = new Intent(this.owner.activity,
                    LandHistoryAndFavoriteActivity.class);
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            final int location_x = location[0];
            final int location_y = location[1];
            topSiteIntent.putExtra("location_x", location_x);
            topSiteIntent.putExtra("location_y", location_y);
            topSiteIntent.putExtra("view_width", v.getWidth());
            topSiteIntent.putExtra("view_height", v.getHeight());
            org.apache.log4j.w.g("Rowan").d("location_x = " + location_x);
            org.apache.log4j.w.g("Rowan").d("location_y = " + location_y);
            // Request code 402 marks this result apart from the top-site dialog's 401.
            this.owner.activity.startActivityForResult(topSiteIntent,
                    402);

        } else if (v.getId() == R.id.land_fav_icon1) {
            // Shows the top-site grid in place of the page; setProgress(0) sets the state that the
            // add-top-site branch later reads as not_topsite.
            this.owner.gridWrapper.setVisibility(View.VISIBLE);
            this.owner.webView.setVisibility(View.GONE);
            this.owner.setProgress(0);
            this.owner.updateNavButtons(this.owner);
        }

    }
}
