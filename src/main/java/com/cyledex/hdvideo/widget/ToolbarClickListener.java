/*
 * Routes the browser toolbar's clicks by view id. For backidll and nextidll it first starts or
 * pauses the current tab and refreshes the navigation buttons. Each button then calls its slot in
 * owner.tabHooks: backidll 0, nextidll 1, addtopsitell 2, downloadvideoll 3 and fullwebviewll 4.
 * Every hook receives currentTab, which may be null, and the clicked view, and an empty slot is
 * skipped.
 */
package com.cyledex.hdvideo.widget;

import android.util.Log;
import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.model.BaseBrowserTab;

class ToolbarClickListener implements View.OnClickListener {
    final MultiBrowserController owner;

    ToolbarClickListener(MultiBrowserController multibrowsercontroller) {
        owner = multibrowsercontroller;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backidll) {
            // A null currentTab skips the tab step, but the hook below still runs and gets null.
            if (owner.currentTab != null) {
                // In STATE_PLAYING the tab always restarts. In other states it restarts only when
                // not STATE_PAUSED and in fullscreen.
                if (owner.currentTab.getStatus() == BaseBrowserTab.STATE_PLAYING) {
                    owner.currentTab.onStart();
                    owner.updateNavigationButtons(owner.currentTab);
                } else
                if (owner.currentTab.getStatus() != BaseBrowserTab.STATE_PAUSED && owner.currentTab.isFullscreen()) {
                    owner.currentTab.onStart();
                }
                owner.updateNavigationButtons(owner.currentTab);
            }
            // The hook runs after the tab's state change, so it sees the updated status.
            if (owner.tabHooks[0] != null) {
                owner.tabHooks[0].onViewAction(owner.currentTab, view);
            }
        } else
        if (view.getId() == R.id.nextidll) {
            if (owner.currentTab != null) {
                // The tab is paused when its status is STATE_PLAYING or anything other than
                // STATE_PAUSED, and navigation is refreshed either way.
                if (owner.currentTab.getStatus() == BaseBrowserTab.STATE_PLAYING) {
                    owner.currentTab.onPause();
                } else
                if (owner.currentTab.getStatus() != BaseBrowserTab.STATE_PAUSED) {
                    owner.currentTab.onPause();
                }
                owner.updateNavigationButtons(owner.currentTab);
            }
            if (owner.tabHooks[1] != null) {
                owner.tabHooks[1].onViewAction(owner.currentTab, view);
            }
        } else
        if (view.getId() == R.id.addtopsitell) {
            if (owner.tabHooks[2] != null) {
                owner.tabHooks[2].onViewAction(owner.currentTab, view);
            }
        } else
        if (view.getId() == R.id.downloadvideoll) {
            // Only logs the strip's scroll position before the hook; the tab's state is left
            // alone.
            owner.tabScrollView.invalidate();
            Log.d("abc", (new StringBuilder()).append("scrollx ==== ").append(owner.tabScrollView.getScrollX()).toString());
            if (owner.tabHooks[3] != null) {
                owner.tabHooks[3].onViewAction(owner.currentTab, view);
            }
        } else
        if (view.getId() == R.id.fullwebviewll && owner.tabHooks[4] != null) {
            owner.tabHooks[4].onViewAction(owner.currentTab, view);
        }
    }
}
