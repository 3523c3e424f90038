package app.sdk.core.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.app.core.common.util.Logger;

/**
 * Saves a bitmap as a JPEG file, for a next screen to show as its background.
 */
public class BitmapSaver {

    /** The saved file's path, or null when there is no bitmap or it cannot be written. */
    public static String save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        // The stream is closed on both paths, including when writing throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.info("BitmapSaver", "cannot write " + file);
            return null;
        }
    }
}
