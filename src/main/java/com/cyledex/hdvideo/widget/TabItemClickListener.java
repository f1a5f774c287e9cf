/*
 * Closes the tab whose view is the clicked view's parent, but only while the tab panel holds more
 * than one tab, so the last tab stays.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final MultiBrowserController owner;

    TabItemClickListener(MultiBrowserController multibrowsercontroller) {
        owner = multibrowsercontroller;
    }

    @Override
    public void onClick(View view) {
        if (owner.tabListPanel.getChildCount() > 1)
            owner.closeTabView((View) view.getParent());
    }
}
