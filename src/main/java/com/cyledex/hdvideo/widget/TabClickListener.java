package com.cyledex.hdvideo.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyledex.hdvideo.model.BaseBrowserTab;

class TabClickListener implements View.OnClickListener {
    final MultiBrowserController owner;

    TabClickListener(MultiBrowserController multibrowsercontroller) {
        owner = multibrowsercontroller;
    }

    @Override
    public void onClick(View view) {
        // A tab's RelativeLayout root carries its BaseBrowserTab as the tag. A click on any
        // direct child uses the parent's tag instead. A null tag passes null to setPlayer.
        BaseBrowserTab baseplayerlistener = view instanceof RelativeLayout
                ? (BaseBrowserTab) view.getTag()
                : (BaseBrowserTab) ((View) view.getParent()).getTag();
        owner.setPlayer(baseplayerlistener);
        view.requestFocus();
    }
}
