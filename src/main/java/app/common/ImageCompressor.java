/*
 * Reads an image file, decodes it downsampled toward a maximum size, rotates it according to its
 * EXIF orientation, and writes it as a JPEG with a random name into a given directory.
 * compressImage is the entry point and calls calculateInSampleSize, applyExifRotation and
 * saveBitmap in that order. Each failure is turned into a null result. The class is used through
 * the static method; doInBackground throws AbstractMethodError.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Utility for compressing, storing, and rotating images.
 */
public class ImageCompressor extends AsyncTask<String, Void, File> {

    /**
     * Starts with the smaller of the rounded height and width ratios, then raises it until the
     * decoded pixel count is at most twice the requested area. Example: a 4000×3000 image with
     * 1000×1000 requested gives min(3, 4) = 3, and 12,000,000 / 9 ≈ 1,333,333 is within 2,000,000,
     * so the result is 3.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int inSampleSize;

        // An image that already fits within both bounds decodes at full size with a sample size of
        // 1.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.min(
                Math.round((float) height / (float) reqHeight),
                Math.round((float) width / (float) reqWidth)
            );

            final float totalPixels = (float) (width * height);
            final float maxTotalPixels = (float) (reqWidth * reqHeight * 2);

            int sampleSize = inSampleSize;
            while (totalPixels / (sampleSize * sampleSize) > maxTotalPixels) {
                sampleSize++;
            }

            return sampleSize;
        } else {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    private static File saveBitmap(final Bitmap bitmap, final String path) {
        try {
            final File directory = new File(path);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    return null;
                }
            }

            // A random UUID in the name keeps repeated saves into the same directory from
            // overwriting each other.
            final File filepath = new File(directory.getPath() + File.separator + "IMG_" + UUID.randomUUID().toString() + ".jpg");
            final OutputStream outputStream = new FileOutputStream(filepath);
            try {
                // Quality 95 on the 0 to 100 JPEG scale. The finally block closes the stream even
                // if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return filepath;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap rotateBitmap(final Bitmap bitmap, final int degrees) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled, so after rotation callers must use only the returned
        // bitmap.
        bitmap.recycle();
        return newBitmap;
    }

    private static Bitmap applyExifRotation(final Bitmap bitmap, final String imageFilePath) throws IOException {
        final ExifInterface ei = new ExifInterface(imageFilePath);
        // A missing orientation tag counts as normal. Every value other than the three rotations,
        // mirrored ones included, returns the bitmap unchanged.
        final int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            default:
                return bitmap;
        }
    }

    public static File compressImage(final String imagePath, final String imageSavePath, final int maxSize) {
        try {
            // A blank path returns null. A null path throws a NullPointerException, which the
            // catch below also turns into null.
            if (imagePath.trim().isEmpty()) {
                return null;
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills outWidth and outHeight without allocating pixels. The second
            // pass then decodes using the computed sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            options.inSampleSize = calculateInSampleSize(options, maxSize, maxSize);
            options.inJustDecodeBounds = false;
            Bitmap selectedBitmap = BitmapFactory.decodeFile(imagePath, options);
            selectedBitmap = applyExifRotation(selectedBitmap, imagePath);

            // A file that cannot be decoded leaves the bitmap null, and the method ends up
            // returning null.
            if (selectedBitmap != null) {
                return saveBitmap(selectedBitmap, imageSavePath);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected File doInBackground(final String... params) {
        // Running this class as a task is not supported.
        throw new AbstractMethodError();
    }
}
