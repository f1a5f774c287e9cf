package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Listener added by AddFavoriteActivity to open the screen for adding
 * a sub folder.
 *
 */
class AddFavoriteAddSubListener implements View.OnClickListener {

    final AddFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    AddFavoriteAddSubListener(AddFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends type "addsub" with this screen's parentId. The answer returns under request code
        // 1000, the same code ModifyAddLabelListener uses.
        Intent intent = new Intent(activity, ModifyFavoriteActivity.class);
        intent.putExtra("type", "addsub");
        intent.putExtra("parentid", activity.parentId);
        activity.startActivityForResult(intent, 1000);
    }


}
