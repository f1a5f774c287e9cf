/*
 * Opens the tapped visitor photo in ImageShower with its file URL, taken from the position tag,
 * and then sets the password lock manager's lock-disabled flag.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.camera.PasswordLockManager;

class ImageOpenClickListener implements View.OnClickListener {
    final BlockedVisitorActivity.ImagePagerAdapter adapter;

    ImageOpenClickListener(BlockedVisitorActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the photo's Integer position; a null tag would throw on
        // unboxing.
        Integer position = (Integer) v.getTag();
        Intent intent = new Intent(adapter.activity, ImageShower.class);
        intent.putExtra("image_path", adapter.activity.imageUrls.get(position.intValue()));
        // Request code 400 is what the activity receives back once the viewer closes.
        adapter.activity.startActivityForResult(intent, 400);
        PasswordLockManager.setLockDisabled(true);
    }
}
