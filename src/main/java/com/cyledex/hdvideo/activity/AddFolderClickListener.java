/*
 * Opens the favorite editor in add-folder mode and waits for its result under request code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class AddFolderClickListener implements View.OnClickListener {
    final AddFavoriteActivity activity;

    AddFolderClickListener(AddFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ModifyFavoriteActivity.class);
        intent.putExtra("type", "addfolder");
        // The new folder goes under the folder the add-favorite screen is showing, so parentId
        // must be set before this click.
        intent.putExtra("parentid", activity.parentId);
        activity.startActivityForResult(intent, 1000);
    }
}
