/*
 * A Handler that drives a capture loop between the camera and a DecodeThread through the PREVIEW,
 * SUCCESS and DONE states. Construction starts the decode thread and the preview, then asks for
 * the first frame. Each decode_failed asks for another frame, while decode_succeeded stops the
 * loop and passes the result to the DecodeResultHandler until a restart_preview message resumes
 * it. quitSynchronously must be called to stop the thread and drop pending results.
 */
package com.milavan.international.scanner.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.milavan.international.scanner.R;
import com.milavan.international.scanner.view.ViewfinderView;
import com.google.zxing.Result;

import java.util.Vector;

import tb.CameraManager;
import tb.DecodeResultHandler;
import tb.LogUtil;
import tb.ViewfinderResultPointCallback;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final DecodeThread        decodeThread;
    private final DecodeResultHandler resultHandler;
    private final Activity            activity;
    private       State               state;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(Activity activity, DecodeResultHandler resultHandler, Vector
            decodeFormats, String characterSet, ViewfinderView viewfinderView) {

        this.activity = activity;
        this.resultHandler = resultHandler;
        decodeThread = new DecodeThread(resultHandler, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(viewfinderView));
        decodeThread.start();
        // SUCCESS is set first so that restartPreviewAndDecode's guard passes and the first frame
        // and autofocus get requested.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {

        // Autofocus is re-requested only while scanning, so an autofocus reply arriving after a
        // success or a quit ends the focus loop.
        if (message.what == R.id.auto_focus) {
            //当前出于预览
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            LogUtil.debug(TAG, "Got restart preview message");
            restartPreviewAndDecode();
            //成功解码
        } else if (message.what == R.id.decode_succeeded) {
            LogUtil.debug(TAG, "Got decode succeeded message");
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // The bitmap travels in the message bundle under barcode_bitmap and may be null; the
            // Result comes in message.obj.
            Bitmap barcode = bundle == null ? null :
                    (Bitmap) bundle.getParcelable("barcode_bitmap");
            resultHandler.handleDecode((Result) message.obj, barcode);
            //解码失败
        } else if (message.what == R.id.decode_failed) {
            // A failed frame returns the state to PREVIEW and requests the next preview frame for
            // the decode thread's handler with what set to decode.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            //发现条码
        } else if (message.what == R.id.return_scan_result) {
            LogUtil.debug(TAG, "Got return scan result message");
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (message.what == R.id.launch_product_query) {
            LogUtil.debug(TAG, "Got product query message");
            String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(intent);
        }
    }

    /**
     * join blocks until the decode thread exits after handling quit; an interrupt is swallowed so
     * the message cleanup below still runs.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Acts only in SUCCESS, so a restart message does nothing while already scanning or after
     * DONE.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            resultHandler.drawViewfinder();
        }
    }

}
