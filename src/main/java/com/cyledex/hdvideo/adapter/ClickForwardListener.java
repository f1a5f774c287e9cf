/*
 * Forwards a click to whatever clickListener the adapter holds at the moment of the click, so a
 * listener set after binding still gets the tap; when it is null the tap is ignored.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

class ClickForwardListener implements View.OnClickListener {
    final SettingConfigAdapter adapter;

    ClickForwardListener(SettingConfigAdapter adapter) {
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        if(adapter.clickListener!=null){
            adapter.clickListener.onClick(view);
        }
    }
}
