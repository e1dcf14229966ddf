package com.dravovel.xlyt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /** Decodes the picture scaled down so that its longer side is at most 1280 pixels. */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as JPEG to dir/name; null when there is no bitmap or it can't be written. */
    public static File saveBitmap2File(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        if (bitmap == null || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
