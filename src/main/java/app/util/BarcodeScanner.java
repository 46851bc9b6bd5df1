/*
 * Takes camera preview frames, decodes at most one at a time on DecodeExecutor, and gives each
 * preview buffer back to the camera when it is done. onPreviewFrame may first check the light
 * level, then skips frames when continuous mode is off, when the last result was published less
 * than getTimeoutMillis ago, or while the decode task is busy; otherwise it marks the task busy
 * and submits it. DecodeTask may black out everything outside the ROI, decodes, drops invalid
 * codes, and then either counts repeats while the sensor monitor is active or publishes the
 * result. The busy flag and the frame buffer are the state shared with the preview thread:
 * FrameBufferTask clears the flag and returns the buffer after each decode. applyConfig rebuilds
 * the engine when the engine type changes, then starts or stops the sensor monitor according to
 * isTorch.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Vibrator;
import android.text.TextUtils;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;
import com.milavan.wireless.android.barcodescancamera.preview.CameraView;
import com.milavan.wireless.android.barcodescancamera.utils.CameraUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 条码识别器（摄像头）
 */
public class BarcodeScanner implements Camera.PreviewCallback {

    public Context context;
    public DecodeConfig config;
    public DecodeResultCallback resultListener;
    public DecodeEngine decodeEngine;
    public StatisticConfig reporter;
    // 暗光检测回调
    public OnTorchChangeListener lightListener;
    public TorchConfig frameListener;
    public CameraView cameraView;
    // 帧异步解码任务
    public final DecodeTask decodeTask;

    // 传感器检测相关辅助逻辑
    public SensorMonitor sensorMonitor;
    // 判断前后是否是同一个二维码
    public String lastCode;
    // 如果是同一个二维码，则重试次数累加
    public int retryCount = 0;
    // 条码识别完成后发生振动
    public final Vibrator vibrator;
    // 记录解码引擎的类型（是否需要重新创建解码引擎）
    public DecodeConfig.DecodeEngineType engineType = null;

    // 解码完成后归还帧缓冲
    public class FrameBufferTask implements Runnable {
        /**
         * One FrameBufferTask instance is reused for every frame; each bind replaces the camera,
         * buffer and task that the next run() will use.
         */
        public volatile DecodeTask task;
        public volatile byte[] frameBuffer;
        public Camera camera;

        /**
         * DecodeTask.run (in its finally block) and stop() both call this just before running or
         * submitting the task.
         */
        public void bind(Camera camera, byte[] frameBuffer, DecodeTask task) {
            this.camera = camera;
            this.frameBuffer = frameBuffer;
            this.task = task;
        }

        @Override
        public void run() {
            // addCallbackBuffer hands the buffer back so the camera can fill it with a later
            // preview frame; onPreviewFrame keeps a submitted buffer until this point.
            if (null != camera && null != frameBuffer) {
                camera.addCallbackBuffer(frameBuffer);
            }
            if (null != task) {
                // 解码任务空闲，可接收下一帧
                task.busy = false;
            }
        }
    }

    /**
     * Shared recycle task, bound again after each decode.
     */
    public FrameBufferTask frameTask = new FrameBufferTask();

    /**
     * 帧解码异步任务
     */
    public class DecodeTask implements Runnable {

        public volatile byte[] frameData;
        public volatile byte[] croppedFrame; // 用于存储裁剪后的帧数据（应用 ROI）
        /**
         * Set in onPreviewFrame before submitting; cleared at the null-camera exit or by
         * FrameBufferTask.run, so one frame is decoded at a time.
         */
        public volatile boolean busy = false;
        /**
         * Time of the last published result; it starts at 0, so the first frame is never
         * throttled.
         */
        public volatile long lastTime = 0;
        public Camera camera;

        /**
         * Used in fast mode to hold the previous unconfirmed result; reset to null after each
         * publish.
         */
        public DecodeResult lastResult = null;

        /**
         * The camera's buffer is stored without a copy and stays out of circulation until
         * FrameBufferTask returns it.
         */
        public void setFrame(byte[] frame, Camera camera) {
            this.frameData = frame;
            this.camera = camera;
        }

        @Override
        public synchronized void run() {
            try {
                // This return still passes through finally, which submits the recycle task; with a
                // null camera that task only clears busy.
                if (null == camera) {
                    // mark this idle if camera not found
                    busy = false;
                    return;
                }
                // Read by filterResults to compute the decode duration.
                lastDecodeTime = System.currentTimeMillis();
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                int width = previewSize.width;
                int height = previewSize.height;

                // 不裁剪，直接解码整帧
                if (!config.isAutoRotate()) {
                    // When isAutoRotate is false, the whole frame is decoded and no ROI is
                    // applied.
                    DecodeResult ret = decodeEngine.decode(frameData, width, height);
                    if (null != ret) {
                        ret = filterResults(ret);
                        if (null != ret) {
                            handleResult(ret);
                        }
                    }
                    return;
                }

                // 按 ROI 遮挡非识别区域，异常时降级到完整帧解码
                boolean masked = false;
                try {
                    // The ROI needs exactly four values; otherwise masked stays false and the
                    // original frame is decoded.
                    if (null != config.getRoi() && config.getRoi().length == 4) {
                        // 获取屏幕方向
                        int orientation = DisplayUtils.getRotation(context);

                        // 边界矩形框 - 计算ROI区域
                        Rect roi = computeCropRect(width, height, orientation);
                        if (null != roi) {
                            // 确保croppedFrame数组大小足够
                            if (null == croppedFrame || croppedFrame.length != frameData.length) {
                                // Reallocated only when the frame size changes, so frames of the
                                // same preview size reuse one array.
                                croppedFrame = new byte[frameData.length];
                            }
                            // 复制原始帧数据到croppedFrame
                            System.arraycopy(frameData, 0, croppedFrame, 0, frameData.length);
                            // 填充非ROI区域为黑色（Y = 0）
                            fillRegionBlack(croppedFrame, width, height, 0, 0, width, roi.top);
                            // The four calls clear the band above the ROI, the strips left and
                            // right of it, and the band below; e.g. 640x480 with
                            // Rect(64,48,576,432) clears rows 0-47, columns 0-63 and 576-639 of
                            // rows 48-431, and rows 432-479.
                            fillRegionBlack(croppedFrame, width, height, 0, roi.top, roi.left, roi.bottom);
                            fillRegionBlack(croppedFrame, width, height, roi.right, roi.top, width, roi.bottom);
                            fillRegionBlack(croppedFrame, width, height, 0, roi.bottom, width, height);
                            masked = true;
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while masking leaves masked false, so the decode falls back to
                    // the unmasked frame.
                    ex.printStackTrace();
                }
                // 如果有 ROI 裁剪后的帧数据，使用裁剪后的数据；否则使用原始数据
                DecodeResult ret;
                // croppedFrame is used only when it was masked for this frame.
                if (masked) {
                    ret = decodeEngine.decode(croppedFrame, width, height);
                } else {
                    ret = decodeEngine.decode(frameData, width, height);
                }
                if (null != ret) {
                    ret = filterResults(ret);
                    if (null != ret) {
                        handleResult(ret);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 归还帧缓冲并重置忙碌标记
                if (null != frameTask) {
                    frameTask.bind(camera, frameData, this);
                    // The buffer is returned through the executor rather than inline, and busy is
                    // cleared only when that task runs.
                    DecodeExecutor.getInstance().submitRecycle(frameTask);
                }
            }
        }

        /**
         * A code is rejected if it is null or has an empty value, or if getMaxCount() is positive
         * and the value is shorter than it (getMaxCount 8 rejects "12345"); after that a custom
         * result filter, if set, makes the decision.
         */
        private boolean isValidResult(DecodeResult.CodeInfo code) {
            if (null == code) {
                return false;
            }
            String value = code.getValue();
            if (TextUtils.isEmpty(code.getValue())) {
                return false;
            }
            // filter by length
            if (null != config && config.getMaxCount() > 0) {
                if (value.length() < config.getMaxCount()) {
                    return false;
                }
            }

            // filter by custom result filter
            if (null != config && null != config.getResultFilter()) {
                return config.getResultFilter().doFilter(code);
            }

            return true;
        }

        /**
         * 过滤无效的识别结果
         */
        public final DecodeResult filterResults(DecodeResult ret) {
            // Returns null when no code survives, so the caller publishes nothing for this frame.
            if (null == ret) {
                return null;
            }
            List<DecodeResult.CodeInfo> codes = ret.getCodes();
            if (null == codes || codes.size() <= 0) {
                return null;
            }
            codes = codes.stream().filter(code -> {
                return isValidResult(code);
            }).collect(Collectors.toList());
            if (null == codes || codes.size() <= 0) {
                return null;
            }
            // The first surviving code becomes the primary code; e.g. lastDecodeTime 1000 and now
            // 1045 gives a duration of 45 ms.
            ret.setCode(codes.get(0));
            ret.setCodes(codes);
            DecodeResult.DecodeTime decodeTime = new DecodeResult.DecodeTime();
            decodeTime.setDuration(System.currentTimeMillis() - BarcodeScanner.this.lastDecodeTime);
            ret.setTime(decodeTime);
            ret.setSource(DecodeResult.ImageSource.CAMERA_PREVIEW);
            return ret;
        }

        public final void handleResult(DecodeResult ret) {
            // While the torch option is on and the monitor is active, results are counted, not
            // published; with getInterval 3 the same value seen 4 times counts 1,2,3,4, and 4 > 3
            // disables retry and reports the event.
            if (config.isTorch() && null != sensorMonitor) {
                if (sensorMonitor.isActive()) {
                    if (ret.getCode().getValue().equals(lastCode)) {
                        retryCount += 1;
                        if (retryCount > config.getInterval()) {
                            disableRetry();
                            Map<String, String> data = new HashMap<>();
                            data.put("count", config.getInterval() + "");
                            data.put("threshold", config.getZoom() + "");
                            reportSensorEvent("retry_too_many_time", data);
                        }
                    } else {
                        // A new value restarts the count at 1 and becomes the value to compare
                        // against.
                        retryCount = 1;
                        lastCode = ret.getCode().getValue();
                    }
                    return;
                }
            }
            // In fast mode a result is published only when it equals the previous one by
            // DecodeResult.equals; otherwise it is stored and the task waits for the next frame.
            if (config.isFastMode()) {
                if (ret.equals(lastResult)) {
                    publishResult(ret);
                } else {
                    lastResult = ret;
                    return;
                }
            } else {
                publishResult(ret);
            }
        }

        /**
         * 输出识别结果：附带帧图像、振动提示并回调
         */
        public final void publishResult(DecodeResult ret) {
            long cur = System.currentTimeMillis();
            // Starts the throttle window checked in onPreviewFrame.
            lastTime = System.currentTimeMillis();
            lastResult = null;
            if (null != ret.getCode()) {
                // The attached image is converted from the unmasked frameData, using the current
                // preview size.
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                byte[] frame = FrameConverter.convert(frameData, previewSize.width, previewSize.height);
                ret.getCode().setRaw(frame);
                ret.setImage(frame);
                ret.setRotation(DisplayUtils.getRotation(context));
            }

            // Vibrates for 200 ms only if the device has a vibrator and config.isEnabled() is
            // true.
            if (vibrator.hasVibrator() && config.isEnabled()) {
                vibrator.vibrate(200);
            }

            ret.setExtras(ResultHelper.buildExtras(ret, config, frameListener));

            // callback 回调
            if (null != resultListener) {
                // Runs on the thread DecodeExecutor uses for decode tasks, not on the preview
                // callback.
                resultListener.onResult(ret);
            }
            ResultHelper.report(ret, reporter);
        }
    }

    public BarcodeScanner(Context ctx, CameraView cameraView, DecodeConfig config) {
        this.context = ctx;
        // The vibrator and decodeTask must exist before applyConfig, which may start the sensor
        // monitor.
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);

        decodeTask = new DecodeTask();
        this.cameraView = cameraView;
        applyConfig(config);
    }

    public void applyConfig(DecodeConfig config) {
        this.config = config;

        // The engine is rebuilt only when none exists or the type changed; with the same type, the
        // existing engine just receives the new config.
        if (null == decodeEngine || config.getEngineType() != engineType) {
            createDecodeEngine();
        }
        if (null != decodeEngine) {
            decodeEngine.setConfig(this.config);
        }
        // Starts the monitor when isTorch is true and stops it otherwise.
        refreshSensorMonitor();
    }

    public void setResultListener(DecodeResultCallback listener) {
        this.resultListener = listener;
    }

    /**
     * 与手电筒相关的亮度光线监听
     */
    public void setLightListener(OnTorchChangeListener listener) {
        this.lightListener = listener;
    }

    public void setReporter(StatisticConfig statAdapter) {
        reporter = statAdapter;
    }

    public void setFrameListener(TorchConfig frameListener) {
        this.frameListener = frameListener;
    }

    public void start() {
        startSensorMonitor();
    }

    /**
     * 启动传感器监听
     */
    public final void startSensorMonitor() {
        try {
            if (null != config && config.isTorch()) {
                // The monitor is created once and reused; every start resets the threshold from
                // getZoom and clears retryCount.
                if (null == sensorMonitor) {
                    sensorMonitor = new SensorMonitor(context, new SensorMonitor.Callback() {
                        @Override
                        public void onEvent(String status, Map<String, String> message) {
                            reportSensorEvent(status, message);
                        }

                        @Override
                        public void onNoSensor() {
                            // When the monitor reports no sensor or no sensor data, retry is
                            // disabled so that results are published normally.
                            disableRetry();
                            reportSensorEvent("no_sensor", new HashMap<>());
                        }

                        @Override
                        public void onNoSensorData() {
                            // 接收不到传感器数据
                            disableRetry();
                            reportSensorEvent("not_receive_sensor_data", new HashMap<>());
                        }
                    });
                }
                sensorMonitor.setThreshold(config.getZoom());
                retryCount = 0;
                sensorMonitor.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopSensorMonitor() {
        try {
            if (null != config && null != sensorMonitor) {
                sensorMonitor.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshSensorMonitor() {
        try {
            // A null config throws here; the exception is caught and printed.
            if (config.isTorch()) {
                startSensorMonitor();
            } else {
                stopSensorMonitor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by DecodeTask.run and read by filterResults.
     */
    public long lastDecodeTime = 0;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The light check runs on every frame, including frames that are then skipped for
        // decoding.
        if (null != frameListener && frameListener.enabled) {
            detectLightLevel(data, camera);
        }

        // Each early exit returns the buffer to the camera at once.
        if (!config.isContinuous()) {
            camera.addCallbackBuffer(data);
            return;
        }

        if (null == decodeTask) {
            camera.addCallbackBuffer(data);
            return;
        }

        // E.g. with a timeout of 1500 and the last publish at 10000, a frame at 11000 is skipped
        // because 1000 < 1500.
        if ((System.currentTimeMillis() - decodeTask.lastTime) < config.getTimeoutMillis()) {
            camera.addCallbackBuffer(data);
            return;
        }

        if (decodeTask.busy) {
            camera.addCallbackBuffer(data);
            return;
        }

        // busy is set before the submit, so a later frame arriving during the decode is turned
        // away; this buffer is returned by FrameBufferTask.
        decodeTask.busy = true;
        decodeTask.setFrame(data, camera);
        DecodeExecutor.getInstance().submitDecode(decodeTask);
    }

    /**
     * Reports true to the listener for a DARK frame and false for any other result, on every call.
     */
    public final synchronized void detectLightLevel(byte[] data, Camera camera) {
        if (null == data || null == camera) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (null == parameters) {
                return;
            }
            Camera.Size previewSize = parameters.getPreviewSize();
            // 暗光模式
            if (CameraUtils.LightMode.DARK == CameraUtils.detectLightMode(data, previewSize.width, previewSize.height)) {
                if (null != lightListener) {
                    lightListener.onTorchChange(true);
                }
            } else {
                if (null != lightListener) {
                    lightListener.onTorchChange(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is dropped without error when there is no reporter, when the reporter is disabled,
     * or when it has no callback.
     */
    public final void reportSensorEvent(String event, Map<String, String> message) {
        if (null == reporter) {
            return;
        }
        if (!reporter.isEnabled()) {
            return;
        }
        StatisticCallback callback = reporter.getCallback();
        if (null == callback) {
            return;
        }
        callback.customHit("omnipotent_scan_page_camera", event, message);
    }

    public void onCameraEvent(ViewFinder event) {

    }

    /**
     * 不再进行续拍和后续判断
     */
    public final void disableRetry() {
        // Setting torch off makes refreshSensorMonitor stop the monitor, and handleResult stops
        // counting repeats.
        if (null != config) {
            config.setTorch(false);
            refreshSensorMonitor();
        }
    }

    /**
     * Only the lower bounds are clamped to 0; the region is empty when right <= left or bottom <=
     * top.
     */
    public void fillRegionBlack(byte[] data, int width, int height, int left, int top, int right, int bottom) {
        // 边界不小于 0
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.max(0, right);
        bottom = Math.max(0, bottom);
        // 填充指定区域为黑色（Y = 0）
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                data[y * width + x] = 0;
            }
        }
    }

    /**
     * 计算裁剪区域矩形框
     * ROI：解码扫码识别的矩形框，可以通过 roi 数组指定，float[] roi = new float[]{0.1f, 0.1f, 0.8f, 0.8f};
     * 该矩阵框水平区域 10% - 90%，与垂直区域 10% - 90%
     */
    public final synchronized Rect computeCropRect(int dataWidth, int dataHeight, int orientation) {
        // 获取ROI比例，格式：[left, top, width, height]
        float[] roi = config.getRoi();
        // Example for orientation 180, a 640x480 frame and roi {0.1,0.2,0.5,0.5}: cropWidth 320,
        // cropHeight 240, left 640-64-320=256, top 480-96-240=144, which gives
        // Rect(256,144,576,384).
        if (null == roi || roi.length != 4) {
            return null;
        }
        int left, top, cropWidth, cropHeight;

        // 根据屏幕方向转换ROI坐标
        switch (orientation) {
            // At 90 and 270 degrees roi[2] sizes the height and roi[3] the width, the axes swapped
            // compared with 0 degrees.
            case 90:
                left = (int) (roi[1] * dataWidth);
                cropHeight = (int) (dataHeight * roi[2]);
                cropWidth = (int) (dataWidth * roi[3]);
                top = dataHeight - (int) (roi[0] * dataHeight) - cropHeight;
                break;
            case 180:
                cropWidth = (int) (dataWidth * roi[2]);
                cropHeight = (int) (dataHeight * roi[3]);
                left = dataWidth - (int) (roi[0] * dataWidth) - cropWidth;
                top = dataHeight - (int) (roi[1] * dataHeight) - cropHeight;
                break;
            case 270:
                top = (int) (roi[0] * dataHeight);
                cropHeight = (int) (dataHeight * roi[2]);
                cropWidth = (int) (dataWidth * roi[3]);
                left = dataWidth - (int) (roi[1] * dataWidth) - cropWidth;
                break;
            // Example: a 640x480 frame with {0.1,0.1,0.8,0.8} gives left 64, top 48, size 512x384,
            // which is Rect(64,48,576,432).
            default:
                // 0度，直接使用ROI坐标
                left = (int) (roi[0] * dataWidth);
                top = (int) (roi[1] * dataHeight);
                cropWidth = (int) (dataWidth * roi[2]);
                cropHeight = (int) (dataHeight * roi[3]);
                break;
        }
        // A zero width or height returns null, so the full frame is decoded.
        if (0 == cropWidth || 0 == cropHeight) {
            return null;
        }
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    public final void createDecodeEngine() {
        if (null == config) {
            return;
        }

        // For an unmatched type the previous engine is kept; the custom case uses the decoder
        // taken from the config.
        switch (config.getEngineType()) {
            case MILAVAN_ENGINE:
                decodeEngine = new MilavanDecodeEngine(context);
                break;
            case MAYI_ENGINE:
                decodeEngine = new MayiDecodeEngine(context);
                break;
            case HUAWEI_ENGINE:
                decodeEngine = new HuaweiDecodeEngine(context);
                break;
            case DUAL_ENGINE:
                decodeEngine = new DualDecodeEngine(context);
                break;
            case CUSTOM_ENGINE_ONLY:
                decodeEngine = config.getCustomDecoder();
                break;
            default:
        }
        // The type is recorded in every case, so the next applyConfig with the same type does not
        // rebuild the engine.
        engineType = config.getEngineType();
    }

    public void stop() {
        // Holding decodeTask's lock waits for a decode in progress to finish.
        synchronized (decodeTask) {
            DecodeExecutor.getInstance().cancelAll();
            // If the task is still busy, the buffer is returned and busy cleared right away
            // instead of through the executor.
            if (decodeTask.busy) {
                frameTask.bind(decodeTask.camera, decodeTask.frameData, decodeTask);
                frameTask.run();
            }
        }
        stopSensorMonitor();
    }
}
