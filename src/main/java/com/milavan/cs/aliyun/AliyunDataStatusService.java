/*
 * Singleton that keeps the latest success flag for three channels: access-key credentials, OSS
 * uploads and SLS uploads. Each update method builds its status object on the first call and
 * afterwards changes it only when the flag differs. The boolean result is true only when state was
 * created or changed. Exceptions are logged and reported as false.
 */
package com.milavan.cs.aliyun;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.aliyun.model.AliyunAkStatusData;
import com.milavan.cs.oss.model.OssStatusData;
import com.milavan.cs.service.sls.model.SlsStatusData;

public class AliyunDataStatusService {
    private static final String TAG = "AliyunDataStatusService";
    private static final AliyunDataStatusService INSTANCE = new AliyunDataStatusService();

    /**
     * Each getter returns null until the first update of its channel.
     */
    protected volatile AliyunAkStatusData aliyunAkStatusData;
    protected volatile OssStatusData ossStatusData;
    protected volatile SlsStatusData slsStatusData;

    public static AliyunDataStatusService getInstance() {
        return INSTANCE;
    }

    public AliyunAkStatusData getAliyunAkStatusData() {
        return aliyunAkStatusData;
    }

    public OssStatusData getOssStatusData() {
        return ossStatusData;
    }

    public SlsStatusData getSlsStatusData() {
        return slsStatusData;
    }

    /**
     * Example trace: starting from null, ossStatusUpdate(false) builds the object and returns
     * true. A second false returns false with nothing changed, and a later true flips the flag and
     * returns true.
     */
    protected boolean ossStatusUpdate(boolean success) {
        try {
            if (ossStatusData == null) {
                ossStatusData = OssStatusData.builder()
                        .success(success)
                        .build();
                return true;
            }

            if (ossStatusData.success == success) {
                // no update!
                return false;
            }

            ossStatusData.success = success;
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "ossStatusUpdate", e);
            return false;
        }
    }

    public boolean ossUploadFailed() {
        return ossStatusUpdate(false);
    }

    public boolean ossUploadSuccess() {
        return ossStatusUpdate(true);
    }

    /**
     * Same create-once, flip-on-change rules as ossStatusUpdate, applied to slsStatusData.
     */
    protected boolean slsStatusUpdate(boolean success) {
        try {
            if (slsStatusData == null) {
                slsStatusData = SlsStatusData.builder()
                        .success(success)
                        .build();
                return true;
            }

            if (slsStatusData.success == success) {
                // no update!
                return false;
            }

            slsStatusData.success = success;
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "slsStatusUpdate", e);
            return false;
        }
    }

    public boolean slsUploadFailed() {
        return slsStatusUpdate(false);
    }

    public boolean slsUploadSuccess() {
        return slsStatusUpdate(true);
    }

    /**
     * A null latestRequestTime defaults to the current millis. The time is stored only when the
     * object is created or the flag flips. For example, (true, 100) stores 100; (true, 200) then
     * returns false and keeps 100; (false, null) then stores the current time.
     */
    public boolean updateAliyunAkStatusData(boolean success, Long latestRequestTime) {
        try {
            if (aliyunAkStatusData == null) {
                if (latestRequestTime == null) {
                    latestRequestTime = System.currentTimeMillis();
                }

                aliyunAkStatusData = AliyunAkStatusData.builder()
                        .success(success)
                        .latestRequestTime(latestRequestTime)
                        .build();
                return true;
            }

            if (aliyunAkStatusData.success == success) {
                // no update!
                return false;
            }

            aliyunAkStatusData.success = success;
            aliyunAkStatusData.latestRequestTime = latestRequestTime == null ? System.currentTimeMillis() : latestRequestTime;
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "updateAliyunAkStatusData", e);
            return false;
        }
    }
}
