/*
 * Dispatches taps on the browser toolbar by view id. Back and next make the owner the callback
 * target and call the matching slot of owner.callbacks, and home calls goHome. The top-site,
 * history and download buttons open other activities, and fullscreen toggles the owner's flag, the
 * shared MainAct bottom bar and the button icon. land_fav_icon1 brings up the search panel, and
 * ids that match no branch are ignored.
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

class ToolbarButtonClickListener implements View.OnClickListener {
	final BrowserWidget owner;
	
	ToolbarButtonClickListener(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public void onClick(View v) {
        int viewId = v.getId();
        if (v.getId() == R.id.backidll) {
        	if (owner.isFullscreen()) {
            	owner.onStart();
            }
        	
        	owner.setCallback(owner);
        	
            // callbacks[0] serves back and callbacks[1] serves next; either slot may be null, in
            // which case only the earlier steps run.
            if (owner.callbacks[0] != null) {
            	owner.callbacks[0].onNavigate(owner, v);
            }
        } else if (v.getId() == R.id.nextidll) {
            owner.onPause();
            owner.setCallback(owner);
            if (owner.callbacks[1] != null) {
            	owner.callbacks[1].onNavigate(owner, v);
            }
        } else if (v.getId() == R.id.gotohomell) {
        	owner.goHome();
        } else if (v.getId() == R.id.addtopsitell) {
        	Intent topSiteIntent = new Intent(owner.activity, LandPopupTopSiteSettingDialog.class);
            topSiteIntent.putExtra("topsite_url", owner.getStateLabel(0));
            topSiteIntent.putExtra("topsite_title", owner.getCurrentUrl());
            // The extra depends on progress: 0 sends "not_topsite"; 1 or -1 sends "about:blank"
            // when getCurrentUrl() is null or getStateLabel(0) is null or empty, and
            // "have_topsite" otherwise; any other value sends no extra.
            if (owner.getProgress() == 0) {
            	topSiteIntent.putExtra("not_add_topsite_title", "not_topsite");
            } else if (owner.getProgress() == 1 || owner.getProgress() == -1) {
            	if (owner.getCurrentUrl() == null ||  owner.getStateLabel(0) == null || owner.getStateLabel(0).isEmpty()) {
            		topSiteIntent.putExtra("not_add_topsite_title", "about:blank");
            	} else {
            		topSiteIntent.putExtra("not_add_topsite_title", "have_topsite");
            	}
            }
            // The tapped view's screen x, y, width and height go along as extras, and 401 is the
            // request code for the result.
            int[] viewLocationArray2 = new int[2];
            v.getLocationOnScreen(viewLocationArray2);
            int locationX = viewLocationArray2[0];
            int locationY = viewLocationArray2[1];
            topSiteIntent.putExtra("location_x", locationX);
            topSiteIntent.putExtra("location_y", locationY);
            topSiteIntent.putExtra("view_width", v.getWidth());
            topSiteIntent.putExtra("view_height", v.getHeight());
            org.apache.log4j.w.g("Tobin").d("location_x = " + locationX);
            org.apache.log4j.w.g("Tobin").d("location_y = " + locationY);
            owner.activity.startActivityForResult(topSiteIntent, 401);
        } else if (v.getId() == R.id.downloadvideoll) {
        	// Nothing happens when getHistory() is empty; otherwise the whole list goes to
        	// DownloadVideoUrlActivity, and switchTo is called with R.id.downloadvideo.
        	ArrayList<String> pmap = owner.getHistory();
            int pmapsize = pmap.size();
            if (pmapsize > 0) {
                Intent downloadVideoIntent = new Intent(owner.activity, DownloadVideoUrlActivity.class);
                downloadVideoIntent.putExtra("downloadlist", pmap);
                owner.activity.startActivity(downloadVideoIntent);
                owner.switchTo(R.id.downloadvideo, owner, false, false);
            }
        } else if (v.getId() == R.id.fullwebviewll) {
        	// MainAct.bottomBar is static, so this hides or shows the bottom bar of whatever
        	// MainAct screen holds it.
        	if(owner.fullscreen){
        		owner.fullscreen=false;
        		MainAct.bottomBar.setVisibility(View.VISIBLE);
        		owner.fullscreenButton.setImageDrawable(owner.activity.getResources().
            			getDrawable(R.drawable.wm_web_fullscreen_selector));
                
        	} else {
        		owner.fullscreen=true;
        		MainAct.bottomBar.setVisibility(View.GONE);
        		owner.fullscreenButton.setImageDrawable(owner.activity.getResources().
            			getDrawable(R.drawable.wm_web_no_fullscreen_selector));
                
        	}
        	
        } else if (viewId == R.id.land_fav_icon2) {
        	// Sends the same bounds extras as the top-site branch, with request code 402.
        	Intent historyIntent = new Intent(owner.activity, LandHistoryAndFavoriteActivity.class);
        	int[] viewLocationArray2 = new int[2];
        	v.getLocationOnScreen(viewLocationArray2);
            int locationX = viewLocationArray2[0];
            int locationY = viewLocationArray2[1];
            historyIntent.putExtra("location_x",locationX);
            historyIntent.putExtra("location_y",locationY);
          
            historyIntent.putExtra("view_width",v.getWidth());
            historyIntent.putExtra("view_height",v.getHeight());
            
            org.apache.log4j.w.g("Tobin").d("location_x = "+ locationX);
            org.apache.log4j.w.g("Tobin").d("location_y = "+ locationY);
        	owner.activity.startActivityForResult(historyIntent, 402);
        } else if (v.getId() == R.id.land_fav_icon1) {
            // Sets searchVisible, which the editor action listeners check before they swap back to
            // the web view and set progress to 1.
            owner.searchBar.setVisibility(View.VISIBLE);
            owner.webView.setVisibility(View.GONE);
            
            owner.setProgress(0);
            owner.searchVisible = true;
            owner.setCallback(owner);
    	}
    }
}
