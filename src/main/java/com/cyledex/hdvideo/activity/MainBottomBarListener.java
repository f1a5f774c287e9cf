package com.cyledex.hdvideo.activity;

import com.cyledex.hdvideo.widget.BottomBar;

/**
 * Listener installed by MainAct for new item chosen
 * in the bottom bar.
 */
class MainBottomBarListener implements BottomBar.OnItemChangedListener {

    /**
     * Reference to MainAct whose fragment is switched
     */
    final MainAct activity;
    
    /**
     * Constructor -- Parameter activity is passed in from the outer instance
     * @param activity
     */
    MainBottomBarListener(MainAct activity) {
        this.activity = activity;
    }
    
    /**
     * Stores the chosen index and shows the matching fragment
     */
    @Override
    public void onItemChanged(int currentItem) {
        // fragIndex is kept as a string and parsed straight back, so it must stay a plain decimal
        // int; for example, item 2 becomes "2" and then 2 again.
        activity.fragIndex = "" + currentItem;
        activity.showFragment(Integer.parseInt(activity.fragIndex));   
    }

}
