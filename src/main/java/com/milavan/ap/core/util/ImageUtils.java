/*
 * Bitmap helpers for barcodes, remote URL building, decoding with downsampling and EXIF rotation,
 * stacking several images into one, and saving to disk. Path and content-URI decoding go through
 * getBitmapOption or getBitmapOptionFromUri. These first read only the bounds and swap width and
 * height when the EXIF orientation is 6 or 8. They then choose an inSampleSize against a 720x1280
 * portrait frame, and rotatingImage turns the decoded pixels upright. mergeBitmapList decodes each
 * path this way, folds the images in one at a time through mergeBitmap, and records where each
 * image lands in the combined bitmap.
 */
package com.milavan.ap.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import com.milavan.ap.core.jsbridge.bridge.bean.BitmapLocation;
import com.milavan.ap.core.jsbridge.bridge.bean.MergeBitmapResult;
import com.milavan.cnuni.adapter.log.CLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 创建条形码
     *
     */
    public static Bitmap createBarcode(String text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hint = new HashMap<>();
        hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(text, BarcodeFormat.CODE_128, width, height, hint);
            // The bit matrix is copied row by row into pixel index y*width+x. Set modules become
            // opaque black and clear ones opaque white.
            int[] imageData = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        imageData[y * width + x] = 0xff000000;
                    } else {
                        imageData[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(imageData, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only printed, then falls through to the same null result as
            // empty text.
            e.printStackTrace();
        }
        return null;
    }

    public static String createRemoteUrl(String replaceDomain, String prefix, String path) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(replaceDomain) && !TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(path)) {
            if (replaceDomain.startsWith("https://")) {
                replaceDomain = replaceDomain.substring(8);
                sb.append("https://");
            } else if (replaceDomain.startsWith("http://")) {
                replaceDomain = replaceDomain.substring(7);
                sb.append("http://");
            }

            sb.append(prefix + "." + replaceDomain + "/" + path);
        }

        return sb.toString();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables (opacity -1, PixelFormat.OPAQUE) get RGB_565 without alpha, and all
        // others get ARGB_8888. The drawable needs a positive intrinsic width and height, since
        // createBitmap rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes with the caller's inSampleSize in RGB_565, then applies the EXIF rotation. Null when
     * the path is null, no such file exists or it does not decode.
     */
    public static Bitmap fileToBitmap(String path, int inSampleSize) {
        if (path != null && (new File(path)).exists()) {
            BitmapFactory.Options bitmapOption = getBitmapOption(inSampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOption);
            if (bitmap == null) return null;
            return rotatingImage(bitmap, getImageOrientation(path));
        }
        return null;
    }

    public static Bitmap fileToBitmapWithRotatingImage(Context context, String filePath) {
        if(filePath == null) return null;
        if ((new File(filePath)).exists()) {
            BitmapFactory.Options bitmapOption = getBitmapOption(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, bitmapOption);
            if (bitmap == null) return null;
            return rotatingImage(bitmap, getImageOrientation(filePath));
        } else if (filePath.startsWith("content://")) {
            try {
                Uri uri = Uri.parse(filePath);
                // This stream feeds only the pixel decode. The bounds pass and the EXIF read each
                // open the URI again through their own streams.
                try (InputStream fout = context.getContentResolver().openInputStream(Uri.parse(filePath))) {
                    BitmapFactory.Options bitmapOption = getBitmapOptionFromUri(context, uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(fout, null, bitmapOption);
                    return rotatingImage(bitmap, getImageOrientation(context, uri));
                }
            } catch (Exception e) {
                // Any failure in the URI branch is logged and turned into null. That includes an
                // unopenable stream, or a stream that does not decode, which fails inside
                // rotatingImage.
                CLog.e(TAG, "fileToBitmapWithRotatingImage", "fileToBitmapWithRotatingImage exception");
            }
        }
        return null;
    }

    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static BitmapFactory.Options getBitmapOptionFromUri(Context context, Uri uri) throws FileNotFoundException {
        // A null uri gives null options, and decodeStream treats these as default options.
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try {
            // A bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            // The stream is closed even if the bounds pass throws; the full decode opens a fresh
            // one.
            closeQuietly(boundsStream);
        }

        Size imageSize = getImageSize(context, uri, options);
        int inSampleSize = 1;
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        if (height < width) {
            // The XOR swap puts the shorter side in width, so landscape images are measured
            // against the same 720x1280 portrait frame.
            width ^= height;
            height = width ^ height;
            width ^= height;
        }

        int widthRatio = width / 720;
        int heightRatio = height / 1280;

        // The larger ratio is used, but only when the smaller is above 1. For example, 3000x4000
        // gives ratios 4 and 3, so inSampleSize is 4; 1000x4000 gives 1 and 3, so it stays 1.
        if (widthRatio <= heightRatio && widthRatio > 1) {
            inSampleSize = heightRatio;
        } else if (widthRatio > heightRatio && heightRatio > 1) {
            inSampleSize = widthRatio;
        }

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Close errors are printed, not thrown, so cleanup cannot mask the decode result.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int getImageOrientation(String imagePath) {
        // The default of 1 (EXIF normal) is returned when the tag is absent or the file cannot be
        // read.
        int rotate = 1;

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            rotate = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotate;
    }

    public static Size getImageSize(String imagePath, BitmapFactory.Options options) {
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;

        int rotate = getImageOrientation(imagePath);
        // EXIF 6 and 8 are the 90 and 270 degree rotations. For these the displayed width and
        // height are the stored ones swapped.
        if (rotate != 6 && rotate != 8) {
            return new Size(originWidth, originHeight);
        } else {
            return new Size(originHeight, originWidth);
        }
    }

    /**
     * Stacks the second image under the first with a 20 px white gap, on a canvas as wide as the
     * wider image, using the first image's config. Both inputs are recycled, so callers must not
     * touch them afterwards.
     */
    public static MergeBitmapResult mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        MergeBitmapResult mergeBitmapResult = new MergeBitmapResult();

        int firstWidth = firstBitmap.getWidth();
        int firstHeight = firstBitmap.getHeight();
        int secondWidth = secondBitmap.getWidth();
        int secondHeight = secondBitmap.getHeight();
        int newWidth = firstWidth;
        if (firstWidth < secondWidth) {
            newWidth = secondWidth;
        }

        //分隔符高度为20个像素
        int dividerHeight = 20;
        int newHeight = firstHeight + secondHeight + dividerHeight;
        Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, firstBitmap.getConfig());
        Canvas canvas = new Canvas(newBmp);
        // The white fill shows through the gap and beside the narrower image.
        canvas.drawRGB(255, 255, 255);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        BitmapLocation firstBitmapLocation = new BitmapLocation(0, 0, firstWidth, firstHeight);
        mergeBitmapResult.addBitmapLocation(firstBitmapLocation);

        firstBitmap.recycle();

        int diffWidth = firstWidth - secondWidth;
        int x = 0;
        // A narrower second image is centred. For example, widths 600 and 400 give x = 100, and
        // with a first height of 400 the second image lands at y = 420. A wider second image
        // starts at x = 0 while the first stays left-aligned.
        if (diffWidth > 0) {
            x = diffWidth / 2;
        }
        int y = firstHeight + dividerHeight;
        canvas.drawBitmap(secondBitmap, x, y, null);
        BitmapLocation secondBitmapLocation = new BitmapLocation(x, y, secondWidth, secondHeight);
        mergeBitmapResult.addBitmapLocation(secondBitmapLocation);
        secondBitmap.recycle();
        mergeBitmapResult.bitmap = newBmp;

        return mergeBitmapResult;
    }

    public static MergeBitmapResult mergeBitmapList(Context context, List<String> pathList) {
        MergeBitmapResult mergeBitmapResult = new MergeBitmapResult();
        // An empty or null list returns a result with no bitmap and no locations.
        if (CollectionUtils.isEmpty(pathList)) {
            return mergeBitmapResult;
        }

        Bitmap firstBitmap = fileToBitmapWithRotatingImage(context, pathList.get(0));
        mergeBitmapResult.bitmap = firstBitmap;
        if (firstBitmap == null) {
            return mergeBitmapResult;
        }

        int pathCount = pathList.size();
        for (int i = 1; i < pathCount; ++i) {
            String path = pathList.get(i);

            Bitmap innerBitmap = fileToBitmapWithRotatingImage(context, path);
            // A path that fails to decode stops the loop, and the images merged so far are
            // returned.
            if (innerBitmap == null) {
                return mergeBitmapResult;
            }
            // Recycling inside mergeBitmap frees the previous intermediate bitmap. Earlier
            // locations stay valid because the accumulated image is always drawn at (0,0).
            MergeBitmapResult twoMergeBitmapResult = mergeBitmap(mergeBitmapResult.bitmap, innerBitmap);
            mergeBitmapResult.bitmap = twoMergeBitmapResult.bitmap;
            if (mergeBitmapResult.bitmap == null) {
                return mergeBitmapResult;
            }
            // The first merge yields locations for both images. Later merges add only the newest
            // image's location, since the rest are already recorded.
            if (i == 1) {
                mergeBitmapResult.addBitmapLocationList(twoMergeBitmapResult.locations);
            } else {
                mergeBitmapResult.addBitmapLocation(twoMergeBitmapResult.getLastLocation());
            }
        }
        return mergeBitmapResult;
    }

    public static int readPictureDegree(String path) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);

            // Only the three pure rotations map to degrees. Flipped or transposed orientations,
            // and unreadable files, give 0.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            CLog.e(TAG, "readPictureDegree", "获取图片旋转角度失败", e);
        }

        return degree;
    }

    public static void recycle(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so this is safe to call repeatedly.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static Bitmap rotateImageView(int angle, Bitmap image) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        Bitmap destBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        // Positive angles rotate clockwise, and the result is filtered.
        return destBitmap != null ? destBitmap : image;
    }

    public static Bitmap rotateImageViewToPortrait(String path) {
        try {
            int degree = readPictureDegree(path);
            // A 0 degree result returns null, so callers get null both for images that are already
            // upright and for failures.
            if (degree <= 0) {
                return null;
            }

            // This overload decodes with automatic sampling but no EXIF rotation, which the next
            // step applies.
            Bitmap bitmap = fileToBitmap(path);
            if (bitmap == null) {
                return null;
            }

            Bitmap rotateBitmap = rotateImageView(degree, bitmap);
            // createBitmap can hand back the source itself, so the original is recycled only when
            // a distinct bitmap was made.
            if (rotateBitmap != bitmap) {
                bitmap.recycle();
            }
            return rotateBitmap;
        } catch (Exception e) {
            CLog.e(TAG, "rotateImageViewToPortrait", "获取图片旋转角度失败", e);
            return null;
        }
    }



    public static Bitmap rotatingImage(Bitmap bmp, int rotate) {
        Matrix matrix = new Matrix();
        switch (rotate) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Minus 90 is the same turn as EXIF's 270 degrees clockwise. Orientations other
                // than the three rotations leave an identity matrix.
                matrix.setRotate(-90);
                break;
            default:
                break;
        }

        // createBitmap runs even with no rotation, and the input bitmap is not recycled here.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bmp;
    }

    public static String saveBitmapToFile(Bitmap bitmap, String absoluteFileName, Bitmap.CompressFormat compressFormat) {
        try {
            if (TextUtils.isEmpty(absoluteFileName)) {
                CLog.w(TAG, "saveBitmapToFile", "saveBitmapToFile 文件名为空");
                return null;
            }

            File file = new File(absoluteFileName);
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                if (bitmap != null) {
                    // Quality 70 applies to lossy formats. A null bitmap still creates or
                    // truncates the file, and its path is returned.
                    bitmap.compress(compressFormat, 70, bos);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            CLog.e(TAG, "saveBitmapToFile", "saveBitmapToFile exception", e);
            return null;
        }
    }

    public static Bitmap fileToBitmap(String path) {
        if (path != null && (new File(path)).exists()) {
            // This uses auto-sampled RGB_565 options but leaves orientation to the caller.
            BitmapFactory.Options option = getBitmapOption(path);

            return BitmapFactory.decodeFile(path, option);

        }
        return null;
    }

    public static int getImageOrientation(Context context, Uri uri) {
        int rotate = 1;

        // The stream is closed by try-with-resources. Read errors are logged and leave the default
        // of 1.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            rotate = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            CLog.e(TAG, "getImageOrientation error, uri = " + uri, e);
        }

        return rotate;
    }

    public static BitmapFactory.Options getBitmapOption(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This decode only fills the bounds into options; no pixels are loaded.
        BitmapFactory.decodeFile(imagePath, options);
        Size imageSize = getImageSize(imagePath, options);
        int inSampleSize = 1;
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        if (height < width) {
            width ^= height;
            height = width ^ height;
            width ^= height;
        }

        int widthRatio = width / 720;
        int heightRatio = height / 1280;

        // For example, a landscape image of 2560x1440 is first swapped to 1440x2560, which gives
        // ratios 2 and 2, so inSampleSize is 2.
        if (widthRatio <= heightRatio && widthRatio > 1) {
            inSampleSize = heightRatio;
        } else if (widthRatio > heightRatio && heightRatio > 1) {
            inSampleSize = widthRatio;
        }

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static Size getImageSize(Context context, Uri uri, BitmapFactory.Options options) {
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;

        // This reopens the URI to read EXIF, with the same 6 and 8 rule as the path version.
        int rotate = getImageOrientation(context, uri);
        if (rotate != 6 && rotate != 8) {
            return new Size(originWidth, originHeight);
        } else {
            return new Size(originHeight, originWidth);
        }
    }

}
