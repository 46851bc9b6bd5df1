package com.milavan.wireless.imgservice.mutil_img.utils;

/**
 * 拍照 工具类 集合
 */
public class CameraUtils {

    public long lastTime = System.currentTimeMillis();
    public int scanDuration = 200;

    public long[] darkList = {0xff, 0xff, 0xff, 0xff};
    public int darkIndex = 0;
    public int darkLevel = 60;

    // 按NV21数据Y通道的采样平均亮度判断环境明暗，连续4次都不高于darkLevel才判定为暗
    public LightMode isDark(byte[] data, int witdh, int height){

        long nowDate = System.currentTimeMillis();
        // Frames arriving within scanDuration (200 ms) of the last sampled frame are skipped and
        // report NONE.
        if (nowDate - lastTime < scanDuration){
            return LightMode.NONE;
        }
        try {
            lastTime = nowDate;

            long size = (long) witdh * height;
            // Only buffers of exactly width*height*1.5 bytes are examined, e.g. 640x480 gives
            // 460800; any other length reports NONE.
            if ((Math.abs(data.length - size * 1.5f) < 0.00001f)) {
                long col = 0;
                // Samples every 10th byte of the first width*height bytes, which is the Y plane.
                for (int i = 0; i < size; i += 10) {
                    col += (long)(data[i] & 0xff);
                }
                long avg = col / (size / 10);
                darkList[darkIndex ++] = avg;
                if (darkIndex >= 4) {
                    darkIndex = 0;
                    for (int i = 0; i < darkList.length; i++) {
                        String debug = "";
                        debug += darkList[i];
                        if (darkList[i] > darkLevel){
                            return LightMode.LIGHT;
                        }
                    }
                    return LightMode.DARK;
                }
            }
            return LightMode.NONE;

        }catch (Exception e){
            // Any exception during sampling reports LIGHT.
            return LightMode.LIGHT;
        }
    }



    public enum LightMode {
        NONE,
        LIGHT,
        DARK
    }
}
