/*
 * Stand-in for the image tools library's file saver (the library can't be had here): writes a
 * bitmap as PNG into the app's files folder and returns the file.
 */
package media.image.tools;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageTools {
    public static final class FileSaver {
        public static File saveBitmap(Context context, Bitmap bitmap, String name) {
            File file = new File(context.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
