package com.cyledex.hdvideo.camera;

import android.content.Context;

import com.cyledex.core.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileStorage {

    public static final String IMAGES_DIR = "images";
    public static final String MOVIES_DIR = "movies";
    public static final String DOWNLOADS_DIR = "downloads";

    public static void writeStream(InputStream inputStream, String path) {
        writeStreamToFile(inputStream, new File(path));
    }

    public static void writeStreamToFile(InputStream inputStream, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Bytes are copied as they are, so line breaks and binary data stay intact.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getStorageDir(String type) {
        // Get the app's private directory for the given type.
        Context context = ServiceLocator.getInstance().getContext();
        File file = context.getExternalFilesDir(type);
        if (file == null) {
            file = context.getFilesDir();
            if (type != null && !type.equals("")) {
                file = new File(file.getPath(), type);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        }
        return file;
    }

    public static String getStoragePath(String type) {
        return FileStorage.getStorageDir(type).getPath();
    }
}
