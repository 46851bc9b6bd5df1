/*
 * Static helpers around the legacy android.hardware.Camera API, used to open the back camera, read
 * and switch the torch, and estimate scene brightness from preview frames. The brightness check
 * keeps its state in public static fields: the last processed time, a four-slot sample array with
 * its index, and the threshold. As a result, every caller in the process shares one throttle and
 * one sample window, and callers can retune the interval or threshold by assigning these fields.
 * The camera helpers catch exceptions and report failure as null or false.
 */
package com.milavan.wireless.android.barcodescancamera.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * 摄像头相关工具类
 */
public class CameraUtils {
    
    /**
     * Time of the last frame that passed the throttle; frames arriving within minFrameInterval
     * milliseconds of it are skipped.
     */
    public static long lastFrameTime = System.currentTimeMillis();
    public static int minFrameInterval = 200;
    
    /**
     * Holds the last four average brightness values on a 0–255 scale, each starting at 255.
     */
    public static long[] brightnessSamples = {255, 255, 255, 255};
    public static int sampleIndex = 0;
    
    /**
     * A four-sample window counts as dark only when every sample is at or below this value.
     */
    public static int brightnessThreshold = 55;
    
    /**
     * 打开摄像头
     */
    public static Camera openCamera(int id) {
        Camera camera = null;
        try {
            // -1 is what findBackCameraId returns when no back camera exists; Camera.open() with
            // no id then opens the first back-facing camera or returns null. Any failure is
            // printed and yields null.
            if (id == -1) {
                camera = Camera.open();
            } else {
                camera = Camera.open(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }
    
    /**
     * 寻找后置摄像头
     */
    public static int findBackCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // -1 signals that no camera faces back, and openCamera treats it as the no-id case.
        return -1;
    }
    
    /**
     * 打开后置摄像头
     */
    public static Camera openBackCamera() {
        int backCameraId = findBackCameraId();
        return openCamera(backCameraId);
    }
    
    
    /**
     * 检测是否支持闪光灯
     */
    public static boolean isFlashSupported(Camera camera) {
        if (camera == null) {
            return false;
        }
        
        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            return false;
        }
        
        // getFlashMode returns null when the camera has no flash.
        if (parameters.getFlashMode() == null) {
            return false;
        }
        
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // A list holding only the off mode also counts as no usable flash.
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() 
            || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 判断闪光灯是否开启
     */
    public static boolean isTorchOn(Camera camera) {
        // Any exception, including a null camera, yields false.
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = parameters.getFlashMode();
            return mode != null && mode.equals(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 关闭闪光灯
     */
    public static void turnOffFlash(Camera camera) {
        // Failures are printed and ignored, so the caller cannot tell whether the flash mode
        // changed.
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 打开闪光灯
     */
    public static void turnOnTorch(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 检测光线模式
     * @param data 预览帧数据
     * @param width 图像宽度
     * @param height 图像高度
     * @return 光线模式
     */
    public static LightMode detectLightMode(byte[] data, int width, int height) {
        if (data == null) {
            return LightMode.NONE;
        }
        
        long now = System.currentTimeMillis();
        // Frames within the throttle interval return NONE without sampling, for example a frame
        // 150 ms after the last processed one with the default 200.
        if (now - lastFrameTime < minFrameInterval) {
            return LightMode.NONE;
        }
        
        try {
            // Updated before the length check, so a frame of the wrong size still consumes the
            // slot and blocks the next interval.
            lastFrameTime = now;
            long totalBrightness = 0;
            long total = (long) width * height;
            // The byte length of a 4:2:0 YUV frame, whose first width*height bytes hold luminance;
            // 640x480 gives 307200 pixels and 460800 bytes. Frames of any other length return
            // NONE.
            float ratio = total * 1.5f; // 预期的帧数据长度
            
            if (Math.abs(data.length - ratio) < 0.00001f) {
                // 计算图像平均亮度
                for (int i = 0; i < total; i += 10) {
                    // Reads every tenth luminance byte, masked to 0–255; for 640x480 that is 30720
                    // bytes, and total/10 = 30720 divides their sum into the average.
                    totalBrightness += data[i] & 0xFF;
                }
                
                // 归一化平均亮度
                total /= 10;
                long curBrightness = totalBrightness / total;
                
                // 填充样本数
                brightnessSamples[sampleIndex++] = curBrightness;
                // A verdict comes only on every fourth accepted frame. For example, samples 40,
                // 50, 60, 30 give LIGHT because 60 > 55, while 40, 50, 55, 30 give DARK.
                if (sampleIndex >= 4) {
                    sampleIndex = 0;
                    
                    // 任一样本超过阈值即为亮环境
                    for (int i = 0; i < brightnessSamples.length; i++) {
                        if (brightnessSamples[i] > brightnessThreshold) {
                            return LightMode.LIGHT;
                        }
                    }
                    return LightMode.DARK;
                } else {
                    return LightMode.NONE;
                }
            }
        } catch (Exception e) {
            // Any exception during sampling reports LIGHT.
            return LightMode.LIGHT;
        }
        
        return LightMode.NONE;
    }
    
    /**
     * 光线模式枚举
     */
    public enum LightMode {
        /**
         * 不明确
         */
        NONE,
        
        /**
         * 亮
         */
        LIGHT,
        
        /**
         * 暗
         */
        DARK
    }
}
