package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;

/**
 * SMS code row: a code field and a "get code" button that sends a code to the given mobile and
 * then counts down before it can send again.
 */
public class CNCheckSnsCodeInput extends LinearLayout {

    private static final long RESEND_MILLIS = 60 * 1000;

    protected EditText codeEdit;
    protected TextView sendButton;
    protected String mobile;
    protected SendSnsCodeListener listener;
    private CountDownTimer countDown;

    public CNCheckSnsCodeInput(Context context) {
        this(context, null);
    }

    public CNCheckSnsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.cnloginsdk_check_sns_code_input, this, true);
        codeEdit = (EditText) findViewById(R.id.cnloginsdk_sns_code_edit);
        sendButton = (TextView) findViewById(R.id.cnloginsdk_sns_code_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSnsCode();
            }
        });
    }

    public void setSendSnsCodeListener(String mobile, SendSnsCodeListener listener) {
        this.mobile = mobile;
        this.listener = listener;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSnsCode() {
        return codeEdit.getText().toString().trim();
    }

    protected void sendSnsCode() {
        if (TextUtils.isEmpty(mobile)) {
            if (listener != null) {
                listener.onSendFail(-1, getResources().getString(R.string.cnloginsdk_new_mobile_empty));
            }
            return;
        }
        sendButton.setEnabled(false);
        MtopCNRequest.sendSnsCode(mobile, new CNCommonCallBack<CnSnsCode>() {
            @Override
            public void onSuccess(CnSnsCode result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        startCountDown();
                    }
                });
                if (listener != null) {
                    listener.onSendSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setEnabled(true);
                    }
                });
                if (listener != null) {
                    listener.onSendFail(errorCode, errorMessage);
                }
            }
        });
    }

    private void startCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(RESEND_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(getResources().getString(R.string.cnUserBiz_getSmsCountDown,
                        (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText(R.string.cnloginsdk_send_captcha);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDown != null) {
            countDown.cancel();
        }
    }

    public interface SendSnsCodeListener {
        void onSendSuccess(CnSnsCode result);

        void onSendFail(int errorCode, String message);
    }
}
