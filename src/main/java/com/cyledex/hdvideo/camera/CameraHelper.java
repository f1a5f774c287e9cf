package com.cyledex.hdvideo.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a silent photo with the front camera (the back one if there is none) through the given
 * preview surface and saves it as a JPEG into FileStorage's images folder, which
 * BlockedVisitorActivity lists. The context, if it is an OnPictureSavedListener, is told on the
 * main thread once the capture is over.
 */
public class CameraHelper {

    public interface OnPictureSavedListener {
        void onPictureSaved();
    }

    Camera camera;
    private final SurfaceView preview;
    private final Context context;
    private SurfaceHolder holder;

    public CameraHelper(SurfaceView preview, Context context) {
        this.preview = preview;
        this.context = context;
    }

    public void initPreview() {
        if (preview != null) {
            holder = preview.getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void initSurfaceHolder() {
        initPreview();
    }

    /** The photos folder. */
    public static File getImageDir() {
        return FileStorage.getStorageDir(FileStorage.IMAGES_DIR);
    }

    public void openCameraAndCapture(Context context) {
        try {
            camera = Camera.open(findFrontCamera());
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
            camera.takePicture(null, null, new PhotoCaptureCallback(this));
        } catch (IOException e) {
            failed();
        } catch (RuntimeException e) {
            failed();
        }
    }

    private void failed() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The lockout goes on without a photo.
        notifySaved();
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    public void saveImage(byte[] data) {
        File dir = getImageDir();
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        notifySaved();
    }

    private void notifySaved() {
        if (context instanceof OnPictureSavedListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((OnPictureSavedListener) context).onPictureSaved();
                }
            });
        }
    }
}
