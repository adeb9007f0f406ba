/*
 * Saves bitmaps to files and turns an image at a content Uri into JPEG bytes that fit a maximum
 * width, height and byte size. compressImage first reads only the image bounds and computes a
 * scale factor. It then decodes the image, doubling the sample size after out-of-memory errors.
 * Finally it rescales and recompresses at lower quality until the output is no larger than
 * idealSize. The decode loop and the shrink loop are both bounded by maxAttempts, and null is
 * returned when no acceptable result is reached.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class BitmapUtils {

    /**
     * Shared limit for both retry loops. Attempts start at 1 and the loops stop when the count
     * reaches 4, so each loop makes at most three tries.
     */
    private static int maxAttempts = 4;

    /**
     * Compresses at quality 100 in the given format. Returns false if the file cannot be opened or
     * compression fails; once the stream is open, it is closed in every case.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath,
                                     Bitmap.CompressFormat format) {
        boolean result = false;
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                result = bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] compressImage(int maxWidth, int maxHeight,
                                       int idealSize, int minQuality, Uri uri, Context context) {
        int imageWidth = 0;
        int imageHeight = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream is = context.getContentResolver()
                    .openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            imageHeight = options.outHeight;
            imageWidth = options.outWidth;
        } catch (Exception e) {
            // Any failure while opening or reading the Uri gives null.
            return null;
        }
        float scale = 1.0f;
        // Shrinks scale by 1% per step until both scaled sides fit. For example, a 2000x1000 image
        // with a 1000x1000 limit needs scale at or below 0.5, which takes 69 steps (0.99^69 ≈
        // 0.4998).
        while (true) {
            if ((imageWidth * scale) <= maxWidth
                    && (imageHeight * scale) <= maxHeight) {
                break;
            }
            scale *= 0.99f;
        }
        int attempts = 1;
        int sampleSize = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int quality = 100;
            Bitmap bmpThumbnail = null;
            while (true) {
                // The stream is reopened on every attempt because each decode consumes it.
                InputStream is = context.getContentResolver().openInputStream(uri);
                // Goes 1, then 2, then 4 after successive out-of-memory errors.
                options.inSampleSize = sampleSize;
                try {
                    bmpThumbnail = BitmapFactory
                            .decodeStream(is, null, options);
                } catch (OutOfMemoryError ex) {
                    // Retry with a coarser sample size
                    sampleSize *= 2;
                    attempts++;
                    if (attempts < maxAttempts) {
                        continue;
                    }
                    return null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // A null result means the data could not be decoded as an image.
                if (bmpThumbnail == null) {
                    return null;
                }
                break;
            }

            // Reset so that the shrink loop gets its own attempt budget.
            attempts = 1;
            ByteArrayOutputStream baos = null;
            // Shrink the bitmap and lower the JPEG quality until the output fits idealSize
            while (true) {
                try {
                    // options.outWidth and outHeight now hold the size of the sampled decode, so a
                    // sampled bitmap already within bounds is not rescaled on the first pass. On
                    // later passes, output still above idealSize forces a rescale of the original
                    // dimensions at the reduced scale.
                    if (options.outWidth > maxWidth
                            || options.outHeight > maxHeight
                            || (baos != null && baos.size() > idealSize)) {
                        bmpThumbnail = Bitmap.createScaledBitmap(bmpThumbnail,
                                (int) (imageWidth * scale),
                                (int) (imageHeight * scale), false);
                        if (bmpThumbnail == null) {
                            return null;
                        }
                    }

                    baos = new ByteArrayOutputStream();
                    bmpThumbnail.compress(Bitmap.CompressFormat.JPEG, quality,
                            baos);

                    int size = baos.size();
                    if (size > idealSize) {
                        // Lowers quality in proportion to the overshoot. For example, quality 100
                        // giving 400000 bytes against an idealSize of 200000 becomes 50; the
                        // result never goes below minQuality.
                        quality = quality * idealSize / size;
                        if (quality < minQuality) {
                            quality = minQuality;
                        }
                        baos = new ByteArrayOutputStream();

                        bmpThumbnail.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                } catch (OutOfMemoryError e) {
                    // Fall through and retry at a smaller scale
                }
                // Each pass lowers the scale by another 1% for the next rescale.
                scale *= 0.99f;
                attempts++;
                // tooLarge is also true when an out-of-memory error occurred before any output
                // existed.
                boolean tooLarge = baos == null || baos.size() > idealSize;
                if (tooLarge && attempts < maxAttempts) {
                    continue;
                }
                bmpThumbnail.recycle();
                // Returns the last compressed bytes only when they fit within idealSize.
                return tooLarge ? null : baos.toByteArray();
            }
        } catch (FileNotFoundException ex) {
            return null;
        } catch (OutOfMemoryError ex) {
            return null;
        }
    }
}
