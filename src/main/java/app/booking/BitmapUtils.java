/*
 * Holds image helpers. loadBitmap decodes an image from a content Uri at reduced size,
 * encodeBitmap turns a bitmap into Base64 JPEG text, and showDialog opens a progress dialog the
 * user cannot dismiss. loadBitmap opens the Uri twice. The first pass reads only the dimensions,
 * and the second decodes with a power-of-two sample size worked out from them. Checked exceptions
 * from the content resolver or streams are rethrown unchanged through sneakyThrow, without being
 * declared.
 */
package app.booking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils
{
    public final Bitmap loadBitmap(Context context, Uri selectedImage)
    {
        try
        {
            if (context == null)
            {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            }
            if (selectedImage == null)
            {
                Intrinsics.checkParameterIsNotNull(selectedImage, "selectedImage");
                throw null;
            }
            Bitmap output;
            InputStream istream = null;
            int REQ_WIDTH = 140;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With this flag, decodeStream only fills outWidth and outHeight and returns no
            // bitmap.
            o.inJustDecodeBounds = true;
            istream = context.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.decodeStream(istream, null, o);
            // The first decode has used up the stream, so it is closed here and the Uri is opened
            // again for the real decode.
            istream.close();

            int scale = 1;
            int result = 0;
            // The loop halves the width, then the height, and doubles scale while both halves stay
            // at least 140. For 1000x600: 500/300 gives 2, 250/150 gives 4, then 125 is below 140,
            // so the result is 4 and the image decodes at about 250x150. For a 200x200 image the
            // first halving gives 100, so the scale stays 1.
            for (int i = o.outWidth, j = o.outHeight; ; scale *= 2) {
                i /= 2;
                if (i >= REQ_WIDTH) {
                    j /= 2;
                    if (j >= REQ_WIDTH) {
                        continue;
                    }
                }
                result = scale;
                break;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Each side is divided by this factor, so 4 keeps one pixel in sixteen.
            o2.inSampleSize = result;

            istream = context.getContentResolver().openInputStream(selectedImage);
            output = BitmapFactory.decodeStream(istream, null, o2);
            istream.close();
            // Throws if decodeStream returned null, for example when the data is not a decodable
            // image.
            Intrinsics.checkExpressionValueIsNotNull(output, "BitmapFactory.decodeStre\u2026selectedImage), null, o2)");

            return output;
        }
        catch (Throwable throwable)
        {
            // Rethrows any failure, including the null-argument errors above, as the original
            // throwable.
            throw sneakyThrow(throwable);
        }
    }

    public final String encodeBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            throw null;
        }
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // JPEG at quality 100, so any alpha channel is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        byte[] byteArray = byteArrayOS.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks.
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Intrinsics.checkExpressionValueIsNotNull(encoded, "Base64.encodeToString(bytes, Base64.DEFAULT)");

        return encoded;
    }

    public final MaterialDialog showDialog(Context context, String content)
    {
        if (context == null)
        {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (content == null)
        {
            Intrinsics.checkParameterIsNotNull(content, "content");
            throw null;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(content);

        // Shows an indeterminate spinner instead of a numbered progress bar.
        builder.progress(true, 0);

        // The user cannot dismiss the dialog, so the caller must dismiss the returned instance.
        builder.cancelable(false);

        builder.theme(Theme.LIGHT);

        // show() builds the dialog and displays it at once.
        MaterialDialog dialog = builder.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "MaterialDialog.Builder(c\u2026IGHT)\n            .show()");

        return dialog;
    }

    // Rethrows checked exceptions (such as a missing file) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the throwable escapes as itself. The RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
