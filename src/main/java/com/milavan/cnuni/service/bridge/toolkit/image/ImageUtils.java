package com.milavan.cnuni.service.bridge.toolkit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.model.BitmapLocation;
import com.milavan.cnuni.service.bridge.model.MergeBitmapResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 图片工具类
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * 将Drawable转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Size comes from the drawable's intrinsic width and height; a drawable without one
        // reports -1, and Bitmap.createBitmap throws IllegalArgumentException for a non-positive
        // size.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; a drawable's default bounds are empty, so without this
        // nothing would be rendered into the bitmap.
        drawable.setBounds(0, 0, w, h);

        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * File转化为Bitmap，按指定压缩倍率解码，并根据方向角旋转
     */
    public static Bitmap fileToBitmap(String filePath , int sampleSize)
    {
        // Uses the caller's sample size as given, then rotates by EXIF; a null or missing path and
        // an undecodable file all return null.
        if(filePath != null && new File(filePath).exists())
        {
            BitmapFactory.Options opts = getBitmapOption(sampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            if (bitmap == null) {
                return null;
            }

            //调用旋转图片方法
            return rotatingImage(bitmap , getImageOrientation(filePath));
        }

        return null;
    }

    /**
     * File转化为Bitmap，启动方向纠正
     */
    public static Bitmap fileToBitmapWithRotatingImage(Context context , String filePath)
    {
        if(filePath == null)
        {
            return null;
        }

        if(new File(filePath).exists())
        {
            // Unlike the sample-size overload, the sample size here is derived from the image's
            // own dimensions against a 720x1280 target.
            BitmapFactory.Options opts = getBitmapOption(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            if (bitmap == null) {
                return null;
            }

            //调用旋转图片方法
            return rotatingImage(bitmap , getImageOrientation(filePath));
        }

        //如果使用uri地址去处理
        if(filePath.startsWith("content://")) {
            try {
                Uri uri = Uri.parse(filePath);
                Bitmap bitmap;
                // Decoding consumes a stream, so the bounds pass in getBitmapOptionFromUri, this
                // decode and the EXIF read each open their own stream on the same URI.
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(filePath))) {
                    bitmap = BitmapFactory.decodeStream(in, null, getBitmapOptionFromUri(context, uri));
                }

                return rotatingImage(bitmap, getImageOrientation(context, uri));
            }
            catch (Exception e)
            {
                // Any exception in this branch is logged and control falls through to the null
                // return below.
                CLog.e(TAG, "fileToBitmapWithRotatingImage" , "fileToBitmapWithRotatingImage exception");
            }
        }

        //不认识的地址类型, 返回null
        return null;
    }

    /**
     * 获取输出bitmap的配置，非纠正方向
     */
    public static BitmapFactory.Options getBitmapOption(int sampleSize)
    {
        //压缩过程中的配置对象
        BitmapFactory.Options options = new BitmapFactory.Options();

        //采用rgb565的方式保存图片
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        //压缩倍率
        options.inSampleSize = sampleSize;

        //设置是否需要占位
        options.inJustDecodeBounds = false;

        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
        return options;
    }

    /**
     * Uri获取输出bitmap的配置
     */
    public static BitmapFactory.Options getBitmapOptionFromUri(Context context , Uri uri) throws FileNotFoundException
    {
        // A null URI yields null options rather than a default configuration.
        if(uri == null)
            return null;

        //压缩过程中的配置对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;

        //使用options对象，读取uri的解析参数
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            if (boundsStream != null) {
                try {
                    boundsStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        //获取图片大小
        Size imageSize = getImageSize(context, uri, options);
        // These sizes already have the EXIF 90/270 swap applied by getImageSize.
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();

        //将图片宽高换位，将短边设置为宽，长边为高计算
        if(imageHeight < imageWidth)
        {
            // Putting the short side in width lets portrait and landscape images be measured
            // against the same 720x1280 target.
            int temp = imageHeight;
            imageHeight = imageWidth;
            imageWidth = temp;
        }

        //因为取整的原因，导致所计算出的压缩比会比实际的小， 所以压缩得到的图片肯定大于预期的输出图片
        int kx = imageWidth / 720;
        // Integer division, e.g. 3000x4000 gives kx 4 and ky 3; BitmapFactory rounds inSampleSize
        // down to a power of two, so a ratio of 3 decodes at 1/2.
        int ky = imageHeight / 1280;

        // 按照x轴压缩和按照y轴压缩哪个比例更大，就按照哪个压缩
        int ratio = 1;
        // The ratio stays 1 whenever the smaller quotient is 1 or less, e.g. 1000x4000 gives kx 1,
        // ky 3, ratio 1; 3000x4000 takes the second branch and gives 4.
        if (kx <= ky && kx > 1)
        {
            ratio = ky;
        } else if (kx > ky && ky > 1)
        {
            ratio = kx;
        }

        //采用rgb565的方式保存图片
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        //压缩倍率
        options.inSampleSize = ratio;

        //设置是否需要占位
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * 获取图片的方向角
     */
    public static int getImageOrientation(String filePath)
    {
        // Returns the raw EXIF orientation code, not degrees, and falls back to ORIENTATION_NORMAL
        // when the tag is absent or the file cannot be read.
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
            e.printStackTrace();
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * 获取图片尺寸
     *
     * 根据图片参数和方向角计算图片的宽高
     */
    public static Size getImageSize(String filePath , BitmapFactory.Options options)
    {
        // Must run after a bounds-only decode has filled options; for 90 and 270 the stored raster
        // is sideways, so width and height are swapped to the displayed size.
        int  imageWidth = options.outWidth;
        int  imageHeight = options.outHeight;

        //根据方向角交换宽高
        switch (getImageOrientation(filePath))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return new Size(imageHeight, imageWidth);
            default:
                return new Size(imageWidth, imageHeight);
        }
    }

    /**
     * 获取图片的方向角
     */
    public static int getImageOrientation(Context context, Uri uri)
    {
        // The stream opened only for EXIF is closed by try-with-resources; an IOException is
        // logged and normal orientation is returned.
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            ExifInterface exifInterface;
            exifInterface = new ExifInterface(is);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
            CLog.e(TAG, "getImageOrientation error, uri = " + uri, e);
        }

        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * 获取图片的长宽尺寸
     */
    public static Size getImageSize(Context context , Uri uri , BitmapFactory.Options options)
    {
        // Same swap as the path overload, with the orientation read through the content resolver.
        int   imageWidth = options.outWidth;
        int   imageHeight = options.outHeight;

        switch (getImageOrientation(context, uri))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return new Size(imageHeight, imageWidth);
            default:
                return new Size(imageWidth, imageHeight);
        }
    }

    /**
     * Draws belowBitmap at the top and overlyingBitmap under it after a 20px white gap, recording
     * each placement in draw order; 100x50 over 60x30 gives a 100x100 canvas with the second image
     * at (20, 70).
     */
    @NonNull
    public static MergeBitmapResult mergeBitmap(Bitmap belowBitmap, Bitmap overlyingBitmap) {
        MergeBitmapResult result = new MergeBitmapResult();

        /**
         * 获取两张图的宽高，新图片宽度取最大值，高度依次相加
         */
        int belowBitmapWidth = belowBitmap.getWidth();
        int belowBitmapHeight = belowBitmap.getHeight();
        int overlyingBitmapWidth = overlyingBitmap.getWidth();
        int overlyingBitmapHeight = overlyingBitmap.getHeight();
        int newBitmapWidth = belowBitmapWidth >= overlyingBitmapWidth ? belowBitmapWidth : overlyingBitmapWidth;
        int newBitmapHeight = belowBitmapHeight + overlyingBitmapHeight + 20;//上下2张图片间间隔20px

        /**
         * 创建新的位图，格式与上面的图一致
         */
        Bitmap bitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, belowBitmap.getConfig());
        // The merged bitmap takes belowBitmap's config.
        Canvas canvas = new Canvas(bitmap);

        int x;
        int y;
        // 背景填充白色
        canvas.drawRGB(255, 255, 255);

        //画上面的图
        canvas.drawBitmap(belowBitmap, 0, 0, null);

        x = 0;
        y = 0;
        result.addBitmapLocation(new BitmapLocation(x, y, belowBitmapWidth, belowBitmapHeight));

        //画下面的图，如果下面图片宽度小于上面的，则居中绘制
        int widthOffset = belowBitmapWidth - overlyingBitmapWidth;
        // Only a narrower second image is centred; a wider one sets the canvas width and starts at
        // x 0, leaving the first image left-aligned with white to its right.
        if (widthOffset > 0) {
            x = widthOffset / 2;
        } else {
            x = 0;
        }
        y = belowBitmapHeight + 20;
        canvas.drawBitmap(overlyingBitmap, x, y, null);
        result.addBitmapLocation(new BitmapLocation(x, y, overlyingBitmapWidth, overlyingBitmapHeight));

        result.bitmap = bitmap;
        return result;
    }

    /**
     * Decodes each path with fileToBitmapWithRotatingImage and folds it under the image built so
     * far, collecting one location per image in list order.
     */
    @NonNull
    public static MergeBitmapResult mergeBitmapList(Context context, List<String> images) {
        MergeBitmapResult result = new MergeBitmapResult();

        // An empty or null list returns the new result without setting a bitmap.
        if (CollectionUtils.isEmpty(images)) {
            return result;
        }

        Bitmap bitmap = ImageUtils.fileToBitmapWithRotatingImage(context, images.get(0));
        result.bitmap = bitmap;
        // If the first image cannot be loaded, the result carries that null bitmap and no
        // locations.
        if (result.bitmap == null) {
            return result;
        }
        for (int i = 1, size = images.size(); i < size; i++) {
            Bitmap overlayingBitmap = ImageUtils.fileToBitmapWithRotatingImage(context, images.get(i));
            // A later image that fails to load stops the merge, keeping the bitmap and locations
            // merged so far.
            if (overlayingBitmap == null) {
                return result;
            }
            MergeBitmapResult mergeBitmapResult = ImageUtils.mergeBitmap(result.bitmap, overlayingBitmap);

            result.bitmap = mergeBitmapResult.bitmap;
            if (result.bitmap == null) {
                return result;//图片合并失败直接返回
            } else {
                // The accumulated image is always redrawn at (0, 0), so recorded locations stay
                // valid; the first merge supplies both rectangles, each later one only the newly
                // appended image's.
                if (i == 1) {
                    result.addBitmapLocationList(mergeBitmapResult.locations);
                } else {
                    result.addBitmapLocation(mergeBitmapResult.getLastLocation());
                }
            }

        }
        return result;
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String path){
        // Maps EXIF rotation codes to clockwise degrees 90, 180 or 270; other codes, including
        // mirrored ones, and read failures give 0.
        int degree =0;
        try{
            ExifInterface exifInterface =new ExifInterface(path);

            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            );

            switch(orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree =90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree =180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree =270;
                    break;
                default:
                    break;
            }
        }catch(IOException e){
            CLog.e(TAG, "readPictureDegree", "获取图片旋转角度失败", e);
        }
        return degree;
    }

    /**
     * rotateImageView:按指定角度旋转图片
     *
     * @param angle 旋转的角度
     * @param bitmap 图片
     * @return 旋转后的图片
     */
    public static Bitmap rotateImageView(int angle,Bitmap bitmap){

        //旋转图片 动作
        Matrix matrix = new Matrix();
        // A positive angle turns clockwise on screen, and the output is sized to the rotated
        // bounds, so 100x50 turned by 90 becomes 50x100.
        matrix.postRotate(angle);

        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Falls back to the source bitmap if no new one is produced.
        return (resizedBitmap!=null)? resizedBitmap : bitmap;
    }

    /**
     * 旋转图片到水平为0度
     * 如果图片旋转角度正常，则不处理，返回null
     *
     * @param filePath 图片绝对路径
     */
    public static Bitmap rotateImageViewToPortrait(String filePath)
    {
        try {
            /**1. 获取图片旋转的角度**/
            int degrees = ImageUtils.readPictureDegree(filePath);

            /** 此处处理了角度正常的场景
             * 当degrees > 0的时候才去处理，其他场景不处理
             */
            if (degrees <= 0) {
                // Null here means EXIF asks for no rotation; the same null comes back on decode
                // failure or exception.
                return null;
            }

            /** 根据图片的filePath获取到一个Bitmap对象 **/
            Bitmap bitmap = ImageUtils.fileToBitmap(filePath);
            // fileToBitmap(String) has already downsampled toward 720x1280, so the rotated result
            // is the reduced image.
            if (bitmap == null) {
                return null;
            }

            return rotateImageView(degrees, bitmap);
        }catch (Exception e){
            CLog.e(TAG, "rotateImageViewToPortrait", "获取图片旋转角度失败", e);
        }
        return null;
    }

    /**
     * rotatingImage:根据图片的方向角，旋转图片回正常方向
     *
     * @param bitmap 图片
     * @param degree 方向角
     * @return 已旋转的图片
     */
    public static Bitmap rotatingImage(Bitmap bitmap , int degree)
    {
        // The int is an EXIF orientation code from getImageOrientation, not an angle; codes other
        // than the three rotations keep an identity matrix and leave the bitmap unrotated.
        Matrix matrix = new Matrix();
        switch (degree) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            {
                // 顺时针旋转
                matrix.setRotate(90);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180:
            {
                // 顺时针旋转
                matrix.setRotate(180);
                break;
            }
            // Rotating by -90 matches the 270 clockwise that readPictureDegree reports for this
            // code.
            case ExifInterface.ORIENTATION_ROTATE_270:
            {
                // 逆时针旋转
                matrix.setRotate(-90);
                break;
            }
        }
        return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存照片路径
     *
     * @param bitmap 要保存的照片
     * @param filePath 保存照片的文件路径
     * @param format 保存的格式
     */
    public static String saveBitmapToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format)
    {
        try {

            // An empty path returns null before any file is touched.
            if (TextUtils.isEmpty(filePath)) {
                CLog.w(TAG, "saveBitmapToFile", "saveBitmapToFile 文件名为空");
                return null;
            }

            // 文件名为指定地址
            File myCaptureFile = new File(filePath);

            // 把数据写入文件
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
                // The FileOutputStream has already created or truncated the file, so a null bitmap
                // leaves an empty file whose path is still returned; quality 70 matters for lossy
                // formats, and PNG ignores it.
                if(bitmap != null){
                    //按70%的质量压缩
                    bitmap.compress(format, 70, bos);
                }
            }
            return myCaptureFile.getAbsolutePath();
        } catch (IOException ex) {
            CLog.e(TAG, "saveBitmapToFile", "saveBitmapToFile exception", ex);
        }
        return null;

    }

    /** 将本地图片，转换成图片
     */
    public static Bitmap fileToBitmap(String filePath)
    {
        // Downsamples via getBitmapOption(String) but applies no EXIF rotation; a null or missing
        // path returns null.
        if(filePath != null && new File(filePath).exists()) {
            return BitmapFactory.decodeFile(filePath, getBitmapOption(filePath));
        }
        return null;
    }

    /**
     * 回收图片资源
     * @param bitmap 将回被回收的图片对象
     */
    public static void recycle(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps; once recycled, a bitmap must not be drawn
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same sampling rule as getBitmapOptionFromUri, reading bounds and EXIF from a file
     * path; the options are reused for the real decode.
     */
    public static BitmapFactory.Options getBitmapOption(String pathName)
    {
        //压缩过程中的配置对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // For an unreadable file outWidth and outHeight stay -1, so kx and ky become 0 and the
        // ratio stays 1.
        BitmapFactory.decodeFile(pathName, options);

        //获取图片大小
        Size imageSize = getImageSize(pathName, options);
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        if(imageHeight < imageWidth)
        {
            int temp = imageHeight;
            imageHeight = imageWidth;
            imageWidth = temp;
        }

        //因为取整的原因，导致所计算出的压缩比会比实际的小， 所以压缩得到的图片肯定大于预期的输出图片
        int kx = imageWidth / 720;
        int ky = imageHeight / 1280;

        // 按照x轴压缩和按照y轴压缩哪个比例更大，就按照哪个压缩
        int ratio = 1;
        if (kx <= ky && kx > 1)
        {
            ratio = ky;
        } else if (kx > ky && ky > 1)
        {
            ratio = kx;
        }

        //采用rgb565的方式保存图片
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        //压缩倍率
        options.inSampleSize = ratio;

        //设置是否需要占位
        options.inJustDecodeBounds = false;

        return options;
    }
}
