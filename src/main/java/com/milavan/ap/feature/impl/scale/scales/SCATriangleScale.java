/*
 * Decodes a broadcast packet from a measuring scale into its weight reading. handleResult fills a
 * ScaleDevice through bytestoAnalysis, which finds a 12-byte frame and checks its sum byte.
 * Depending on the module type in byte 2, it then decodes either two weights or four lengths.
 */
package com.milavan.ap.feature.impl.scale.scales;

/**
 * 大族三角形测量判断称
 * 扫描启动
 */
public class SCATriangleScale extends AbsBroadcastScale {

    @Override
    public String handleResult(byte[] result) {
        // Only scale_kg is returned; for module type 2 frames it keeps its default of 0.0.
        ScaleDevice sd = new ScaleDevice();
        if (bytestoAnalysis(result, sd)) {
            return String.valueOf(sd.scale_kg);
        }

        return null;
    }

    public class ScaleDevice{
        public float Long_cm, wide_cm, High_cm, volume_m3;
        public float scale_kg,sum_kg,real_cm;
        public int display;      //表头显示,0为单重量显示，1为累计重量长宽高体积显示
        public int divce_type;   //模块类型: 2为三角形无线三维
        public int stable;       //稳定状态
    }

    /**
     * Adds bytes 0..len-1 as unsigned values and XORs the sum with 0xFF; the cast keeps the low
     * byte, so a sum of 0x1F4 gives 0x10B and then 0x0B.
     */
    private byte sum8xor(byte[] buffer, int len) {         //0-len数据和校验，XOR计算
        int i,sum = 0;
        for (i = 0; i < len; i  ++)
            sum += buffer[i] & 0xFF;

        return (byte)(sum ^ 0xFF);
    };

    private boolean bytestoAnalysis(byte[] result,ScaleDevice device_ble) {
        byte[] ble_buff = new byte[12];
        int i;
        if (result.length == 0)
            return false;
        // Looks for a header FA FB (display 1) or FF FE (display 0) with at least 12 bytes from
        // it, and copies those 12 bytes.
        for (i = 0; i < result.length; i ++) {
            if (result[i] == (byte) 0xFA) {
                if ((result.length - i >= 12) && result[i + 1] == (byte) 0xFB ) {
                    for (int j = 0; j < 12; j ++)
                        ble_buff[j] = result[i + j];
                    device_ble.display = 1;
                    break;
                }
            }
            else if (result[i] == (byte) 0xFF) {
                if ((result.length - i >= 12) && result[i + 1] == (byte) 0xFE) {
                    for (int j = 0; j < 12; j ++)
                        ble_buff[j] = result[i + j] ;
                    device_ble.display = 0;
                    break;
                }
            }
            if (i == result.length - 1)
                break;
        }
        // The scan ends at the last index only when no frame was taken, so no usable frame exists.
        if (i == (result.length - 1))
            return false;

        byte Sbyte = ble_buff[11];
        byte Crcbyte = sum8xor(ble_buff, 11);
        if (Crcbyte == Sbyte ) {
            // The high nibble of byte 2 is the module type and the low nibble is the stable state.
            device_ble.divce_type = ble_buff[2] >> 4;
            device_ble.stable = ble_buff[2] & 0x0F;
            if (device_ble.divce_type != 2) {
                device_ble.scale_kg = ArryToFloat(ble_buff, 3);
                device_ble.sum_kg = ArryToFloat(ble_buff, 7);
            }
            else
            {
                // Type 2 frames hold four signed little-endian 16-bit values in tenths of a
                // centimetre, so E8 03 is 1000, or 100.0 cm; the volume multiplies three sides in
                // cm³ and scales by 1e-6 to get m³.
                device_ble.real_cm = (float) ((short) ((ble_buff[3] & 0xFF) |
                        (short) ((ble_buff[4] & 0xFF) << 8)) / 10.0);
                device_ble.Long_cm = (float) ((short) ((ble_buff[5] & 0xFF) |
                        (short) ((ble_buff[6] & 0xFF) << 8)) / 10.0);
                device_ble.wide_cm = (float) ((short) ((ble_buff[7] & 0xFF) |
                        (short) ((ble_buff[8] & 0xFF) << 8)) / 10.0);
                device_ble.High_cm = (float) ((short) ((ble_buff[9] & 0xFF) |
                        (short) ((ble_buff[10] & 0xFF) << 8)) / 10.0);

                device_ble.volume_m3 = (float) (device_ble.wide_cm *
                        device_ble.High_cm * device_ble.Long_cm * 1e-6);
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Builds an IEEE 754 float from four little-endian bytes; for example 00 00 80 3F gives
     * 0x3F800000, which is 1.0.
     */
    public static float ArryToFloat(byte[] arry, int offset)
    {
        int ix = ((arry[offset + 3] & 0xFF) << 24) | ((arry[offset + 2] & 0xFF) << 16) | ((arry[offset + 1] & 0xFF) << 8) | (arry[offset + 0] & 0xFF);

        return Float.intBitsToFloat(ix);
    }
}
