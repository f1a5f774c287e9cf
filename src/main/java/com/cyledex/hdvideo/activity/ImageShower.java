package com.cyledex.hdvideo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.widget.LoadingDialog;

/**
 * One intruder photo (extra image_path, a file:// address) at full size; a tap closes it.
 */
public class ImageShower extends BaseLockActivity implements View.OnClickListener {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_shower);
        imageView = (ImageView) findViewById(R.id.shower_image);
        imageView.setOnClickListener(this);
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        final String path = getIntent().getStringExtra("image_path").substring("file://".length());
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                runOnUiThread(new DialogDismissRunnable(ImageShower.this, dialog));
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The trip from the photo list to here is over: the lock counts again.
        PasswordLockManager.setLockDisabled(false);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
