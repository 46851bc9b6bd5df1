package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Converts NV21 camera frames to ARGB_8888 bitmaps with RenderScript. Allocations are reused while
 * the frame size stays the same; call destroy() to release them.
 */
public class NV21ToBitmap {
    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type yuvType, rgbaType;
    private Allocation in, out;

    // 记录上次的宽高，用于判断是否需要重新创建Allocation
    private int lastWidth = -1, lastHeight = -1;

    public NV21ToBitmap(Context context) {
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /**
      * 释放输入输出Allocation及对应的Type
      */
    private void destroyAllocations() {
        if (in != null) {
            in.destroy();
            in = null;
        }
        if (out != null) {
            out.destroy();
            out = null;
        }
        yuvType = null;
        rgbaType = null;
    }

    /**
     * 备用方案：使用YuvImage + JPEG中转
     */
    private Bitmap fallbackYuvImage(byte[] nv21, int width, int height) {
        try {
            // 1. 创建YuvImage（NV21格式）
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);

            // 2. 压缩为JPEG字节流
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, jpegStream);

            // 3. 解码为Bitmap
            byte[] jpegBytes = jpegStream.toByteArray();
            return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * rs is not recreated after this, so converting again needs a new instance.
     */
    public void destroy() {
        destroyAllocations();
        if (rs != null) {
            rs.destroy();
            rs = null;
        }
    }

    public Bitmap nv21ToBitmap(byte[] nv21Data, int width, int height) {
        if (nv21Data == null || width <= 0 || height <= 0) return null;

        // 校验NV21数据长度（关键！）
        final int expectedLength = width * height * 3 / 2; // NV21长度公式
        if (nv21Data.length < expectedLength) {
            // 长度不足，补齐
            final String warning = "NV21 length too small: " + nv21Data.length + ", expected: " + expectedLength;

            byte[] paddedData = Arrays.copyOf(nv21Data, expectedLength);
            Arrays.fill(paddedData, nv21Data.length, expectedLength, (byte) 0x80); // YUV中0x80为中性色
            nv21Data = paddedData;
        } else if (nv21Data.length > expectedLength) {
            // 长度过长，截断
            final String warning = "NV21 length too large: " + nv21Data.length + ", truncating to: " + expectedLength;

            nv21Data = Arrays.copyOf(nv21Data, expectedLength);
        }

        // 检查宽高是否变化，变化则重新创建Allocation和Type
        if (in == null || width != lastWidth || height != lastHeight) {
            destroyAllocations(); // 先释放旧资源
            lastWidth = width;
            lastHeight = height;

            // 创建YUV输入Type（与新的NV21长度匹配）
            yuvType = new Type.Builder(rs, Element.U8(rs))
                    .setX(nv21Data.length)
                    .create();
            in = Allocation.createTyped(rs, yuvType, Allocation.USAGE_SCRIPT);

            // 创建RGBA输出Type
            rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs))
                    .setX(width)
                    .setY(height)
                    .create();
            out = Allocation.createTyped(rs, rgbaType, Allocation.USAGE_SCRIPT);
        }

        try {
            // 复制数据并转换
            in.copyFrom(nv21Data);

            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);

            // 创建Bitmap并复制数据（注意ARGB_8888格式）
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyTo(result);
            return result;
        } catch (RSRuntimeException e) {
            // 捕获RS转换错误，降级到YuvImage方案
            return fallbackYuvImage(nv21Data, width, height);
        } catch (Exception e) {
            // 捕获其他未知错误，避免崩溃
            return null;
        }
    }

    /**
     * 重置数据（切换摄像头或重新开始扫描时调用）
     */
    public void resetData() {
        // Resetting lastWidth and lastHeight forces the next call to rebuild the allocations even
        // if the size has not changed.
        destroyAllocations();
        lastWidth = -1;
        lastHeight = -1;
    }
}
