/*
 * Builds a camera intent that saves the photo to a new file in the directory set by init,
 * remembers that file's path, and can later ask the media scanner to add it to the gallery. init
 * must be called before createCaptureIntent. The directory is static and shared by all instances.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 调用相机拍照：照片保存在 init 指定的目录中
 */
public class ImageCaptureManager {
    private static String photoDirectory;
    /**
     * Set by each createCaptureIntent call even if the user then cancels the camera, so the file
     * at this path may not exist.
     */
    private String currentPhotoPath;
    private final Context context;

    public static void init(String directory) {
        photoDirectory = directory;
    }

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent createCaptureIntent(Context context) throws IOException {
        File dir = new File(photoDirectory);
        // Throws IOException when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The file name is IMG_ plus the current time in milliseconds, so each capture gets its
        // own file.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        // FileProvider.getUriForFile below needs a provider declared with authority package name
        // plus ".fileprovider" whose paths cover this directory, otherwise it throws
        // IllegalArgumentException.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera app writes the photo through the app's FileProvider
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo));
        // The write grant lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * 通知系统相册扫描刚拍的照片
     */
    public void addToGallery() {
        if (currentPhotoPath != null) {
            // Uses the Context given to the constructor, not the one passed to
            // createCaptureIntent.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentPhotoPath))));
        }
    }
}
