/*
 * Guides the user through binding Alipay by scanning a QR code. A fetch posts the code's image and
 * token to a main-thread handler. Showing the code starts a three-minute countdown whose ticks
 * poll that token's status, and each reply comes back as another handler message that switches the
 * mask, the hint text and the refresh or success views. A fetch failure, a failed check, expiry or
 * an unusable code sets refreshNeeded, so a tap on the code area fetches a new code. An authorised
 * code reports success through the shared static callback and closes the screen.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.constant.QRCodeStatusEnum;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.AlipayScanBindCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthorizeQRCodeDTO;
import com.milavan.cnloginsdk.network.responseData.AlipayQRCodeStatusDTO;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.SimpleImageLoader;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import tb.CountDownController;

public class AlipayScanBindActivity extends BaseActivity {


    protected ImageView qrCodeImage;
    protected TextView descText;
    protected FrameLayout container;
    protected ProgressBar progressBar;
    protected LinearLayout mask;
    protected TextView refreshView;
    protected View successView;
    protected CNTitleBar titleBar;
    protected CountDownController countDownTimer;
    /**
     * This field is static, so every instance of the screen shares one callback, and the two
     * cancel paths check it for null before reporting.
     */
    protected static volatile AlipayScanBindCallBack resultCallback;
    protected Handler handler;
    /**
     * Set whenever the shown code can no longer be used and cleared only when a new code is
     * displayed; it gates the tap-to-refresh listener.
     */
    protected volatile boolean refreshNeeded = false;
    /**
     * A fair lock used only through tryLock, so it works as an in-flight flag: a fetch requested
     * while another is still pending is dropped, not queued.
     */
    protected Lock fetchLock = new ReentrantLock(true);

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_alipay_scan_bind;
    }


    /**
     * Both outcomes of the status poll become handler messages, 102 carrying the status object and
     * 103 carrying the reason, so every view change happens on the handler's thread.
     */
    protected void checkAlipayQRCodeStatus(String token) {
        MtopCNRequest.checkAlipayQRCodeStatus(token, new CommonCallBack() {

            public void onStatusReceived(AlipayQRCodeStatusDTO status) {
                Message message = handler.obtainMessage(102, status);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String reason) {
                Message message = handler.obtainMessage(103, reason);
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(Object result) {
                onStatusReceived((AlipayQRCodeStatusDTO) result);
            }
        });
    }

    protected void fetchAlipayAuthorizeQRCode() {
        // The lock is released in both callbacks before the message is sent, so the next fetch can
        // start as soon as this one answers.
        if (fetchLock.tryLock()) {
            MtopCNRequest.fetchAlipayAuthorizeQRCode(new CommonCallBack() {

                public void onQRCodeReceived(AlipayAuthorizeQRCodeDTO alipayAuthorizeQRCodeDTO) {
                    fetchLock.unlock();
                    Message message = handler.obtainMessage(100, alipayAuthorizeQRCodeDTO);
                    handler.sendMessage(message);
                    return;
                }

                @Override
                public void onFailure(String code, String reason) {
                    fetchLock.unlock();
                    Message message = handler.obtainMessage(101, reason);
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(Object result) {
                    onQRCodeReceived((AlipayAuthorizeQRCodeDTO) result);
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The fetch starts before the views are looked up, but its result reaches the UI only
        // through a handler message, so these lookups complete before it is applied.
        fetchAlipayAuthorizeQRCode();
        this.qrCodeImage = (ImageView) this.findViewById(R.id.alipay_authorize_qr_code);
        this.descText = (TextView) this.findViewById(R.id.alipay_authorize_desc);
        this.container = (FrameLayout) this.findViewById(R.id.alipay_authorize_container);
        this.progressBar = (ProgressBar) this.findViewById(R.id.cnloginsdk_load_progress_bar);
        this.mask = (LinearLayout) this.findViewById(R.id.alipay_authorize_mask);
        this.refreshView = (TextView) this.findViewById(R.id.alipay_authorize_refresh);
        this.successView = this.findViewById(R.id.alipay_authorize_success);
        this.titleBar = (CNTitleBar) this.findViewById(R.id.cnloginsdk_alipay_scan_bind_title);
        titleBar.setOnBackLisstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops polling, then reports the cancellation with the same fixed code and
                // message that onBackPressed uses.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (resultCallback != null) {
                    resultCallback.onResult(false, "ALIPAY_SCAN_CANCEL_CODE", "用户取消支付宝扫码绑定");
                }

            }
        });
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing while a usable code is shown; after a failure or expiry the code
                // area is replaced by the progress bar until message 100 or 101 brings it back.
                if (refreshNeeded) {
                    progressBar.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    fetchAlipayAuthorizeQRCode();
                }
            }
        });
    }

    protected CountDownController createCountDown(String token) {
        // The total is 3 * 60 * 1000 = 180000 ms and the interval is 3 * 500 = 1500 ms, so the
        // status is polled about 120 times before onFinish reports the code as expired.
        return new QrCodeCountDown(3 * 60 * 1000, 3 * 500, token);
    }

    /**
     * Cancelling the countdown here stops polling a token that is already known to be unusable,
     * and the flag then lets the container's click listener refetch.
     */
    protected synchronized void markRefreshNeeded() {
        refreshNeeded = true;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    private String getResString(int cnloginsdkAlipayQrcodeFailed) {
        return getResources().getString(cnloginsdkAlipayQrcodeFailed);
    }

    @Override
    public void onBackPressed() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        // Reports the cancellation before super.onBackPressed closes the screen.
        if (resultCallback != null) {
            resultCallback.onResult(false, "ALIPAY_SCAN_CANCEL_CODE", "用户取消支付宝扫码绑定");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the no-argument constructor, so it runs on the thread that calls onCreate,
        // and all view changes go through it: 100 code fetched, 101 fetch failed, 102 status
        // received, 103 check failed or countdown expired, 104 delayed success.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100: {
                        //获取二维码成功
                        refreshView.setVisibility(View.GONE);
                        successView.setVisibility(View.GONE);
                        mask.setVisibility(View.INVISIBLE);
                        AlipayAuthorizeQRCodeDTO alipayAuthorizeQRCodeDTO = (AlipayAuthorizeQRCodeDTO) msg.obj;
                        SimpleImageLoader.getInstance(getApplicationContext()).displayImage(alipayAuthorizeQRCodeDTO.getImgUrl(), qrCodeImage, 185);
                        progressBar.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        // Clearing the flag and starting a countdown with this code's token begins
                        // polling for the code just shown.
                        refreshNeeded = false;
                        countDownTimer = createCountDown(alipayAuthorizeQRCodeDTO.getToken());
                        countDownTimer.start();

                        break;
                    }
                    case 101: {
                        // 获取二维码失败
                        progressBar.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.VISIBLE);
                        successView.setVisibility(View.GONE);
                        descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_failed));
                        mask.setVisibility(View.VISIBLE);
                        // Setting refreshNeeded lets a tap on the code area retry the fetch.
                        markRefreshNeeded();
                        break;
                    }
                    case 102: {
                        //二维码状态返回
                        AlipayQRCodeStatusDTO status = (AlipayQRCodeStatusDTO) msg.obj;
                        Integer codeStatus = status.getStatus();
                        // A code that has been created but not yet scanned changes nothing, and
                        // the countdown keeps polling.
                        if (QRCodeStatusEnum.CREATED.getCode().equals(codeStatus)) {
                            //二维码已创建，未扫码
                            // do nothing
                        } else {
                            // When this lookup gives null, the else branch treats the code as
                            // unusable: polling stops and the refresh prompt appears.
                            QRCodeStatusEnum qrcodeStatus = QRCodeStatusEnum.getQRCodeStatusEnum(codeStatus);
                            if (qrcodeStatus != null) {
                                // The mask is shown for every recognised status other than
                                // CREATED, including statuses that fall through to default.
                                mask.setVisibility(View.VISIBLE);
                                switch (qrcodeStatus) {
                                    case SCAN: {
                                        //已扫码但是为授权
                                        refreshView.setVisibility(View.GONE);
                                        successView.setVisibility(View.VISIBLE);
                                        descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_scaned));
                                        break;
                                    }
                                    // A failed authorisation and an invalid code both need a new
                                    // code, so they share the refresh path.
                                    case AUTH_FAILED:
                                    case INVALID: {
                                        //二维码不可用
                                        successView.setVisibility(View.GONE);
                                        refreshView.setVisibility(View.VISIBLE);
                                        descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_invalid));
                                        markRefreshNeeded();
                                        break;
                                    }
                                    case AUTH: {
                                        //二维码已授权
                                        refreshView.setVisibility(View.GONE);
                                        successView.setVisibility(View.VISIBLE);
                                        descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_authed));
                                        // The 800 ms delay keeps the authorised hint on screen
                                        // briefly before message 104 reports success and closes
                                        // the screen.
                                        handler.sendEmptyMessageDelayed(104, 800);
                                        break;
                                    }
                                    default: {
                                        // do nothing

                                    }
                                }
                            } else {
                                markRefreshNeeded();
                                refreshView.setVisibility(View.VISIBLE);
                                descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_invalid));
                                mask.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    }
                    // Reached both when a status check fails and when the countdown expires; the
                    // message object is ignored and the invalid text is set here directly.
                    case 103: {
                        //二维码失效
                        descText.setText(getResString(R.string.cnloginsdk_alipay_qrcode_invalid));
                        successView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        mask.setVisibility(View.VISIBLE);
                        markRefreshNeeded();
                        break;
                    }
                    case 104: {
                        //二维码成功
                        resultCallback.onResult(true, null, null);
                        finish();
                        break;
                    }
                    default: {
                        //do nothing
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (handler != null) {
            // Clearing queued messages, including a pending delayed 104, stops the handler from
            // touching views or reporting success after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.countDownTimer != null) {
            // The countdown controller is paused and resumed in step with the activity lifecycle.
            this.countDownTimer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.countDownTimer != null) {
            this.countDownTimer.onResume();
        }
    }

    /**
     * An inner countdown that keeps the token of the code it was made for, so each of its ticks
     * polls that one code.
     */
    class QrCodeCountDown extends CountDownController {
        private String token;

        public QrCodeCountDown(long totalMillis, long intervalMillis, String token) {
            super(totalMillis, intervalMillis);
            this.token = token;
        }

        @Override
        public void onFinish() {
            // Expiry is sent as message 103, the same path as a failed status check, which shows
            // the refresh prompt and sets refreshNeeded.
            Message message = AlipayScanBindActivity.this.handler.obtainMessage(103, getResString(R.string.cnloginsdk_alipay_qrcode_invalid));
            AlipayScanBindActivity.this.handler.sendMessage(message);
            AlipayScanBindActivity.this.countDownTimer.cancel();
        }

        @Override
        public void onTick() {
            // Each tick, every 1500 ms as set in createCountDown, sends one status request for the
            // stored token.
            checkAlipayQRCodeStatus(this.token);
        }
    }
}
