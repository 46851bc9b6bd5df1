/*
 * Maintenance screen where an operator enters a product code and device id, then either registers
 * the device or opens the MQTT channel. The register button goes through onRegisterV2, which only
 * calls onRegister, and the connect button calls onConnect. Each action first rejects an empty
 * field with a toast. Results and push messages arrive through listeners and are written to the
 * on-screen log through log(), which posts each line to the main thread.
 */
package com.milavan.wenger_init.devops;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.milavan.android.keyboard.KeyboardEditText;
import com.milavan.cabinet.push.PushActionObserver;
import com.milavan.cabinet.push.PushActionRequest;
import com.milavan.cabinet.push.PushActionResponse;
import com.milavan.cabinet.push.PushMapRequest;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.R;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.channel.MQTTConnectListener;
import com.milavan.wenger_init.manager.OnRegisterListener;

public class RegisterActivity extends BaseActivity
{
    private Button connect;
    private KeyboardEditText deviceId;
    private EditText productCode;
    private Button register;
    
    /**
     * Callbacks from registration, the connection and push messages all come through here, so the
     * screen log is only ever written from the main thread.
     */
    private void log(final String s) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RegisterActivity.this.log.log(s);
            }
        });
    }
    
    private void onConnect() {
        final String productCodeText = this.productCode.getText().toString();
        final String realText = this.deviceId.getRealText();
        // Both fields are required. If either is empty, a short toast is shown and nothing is
        // sent.
        if (StringUtil.isNull(productCodeText)) {
            Toast.makeText(this, "productCode不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isNull(realText)) {
            Toast.makeText(this, "deviceId不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both connect and disconnect messages go to the screen log without being changed.
        WengerInit.startConnect(productCodeText, realText, new MQTTConnectListener() {
            @Override
            public void onConnected(String s) {
                RegisterActivity.this.log(s);
            }
            
            @Override
            public void onDisConnected(String s) {
                RegisterActivity.this.log(s);
            }
        });
        // Each tap of connect adds an observer for the "DEVICE_REBOOT" action, with a Void payload
        // type.
        WengerInit.addMessageObserver("DEVICE_REBOOT", Void.class, new PushActionObserver<Void>() {
            @Override
            public PushActionRequest onReceiveMessage(PushActionResponse<Void> pushActionResponse) {
                RegisterActivity.this.log("onReceiveMessage: " + pushActionResponse.getAction());
                // Replies with success set to true and no data once the action has been logged.
                return PushMapRequest.newBuilder().setSuccess(true).build();
            }
        });
    }
    
    private void onRegister() {
        String productCodeText = this.productCode.getText().toString();
        String realText = this.deviceId.getRealText();
        if (StringUtil.isNull(productCodeText)) {
            Toast.makeText(this, "productCode不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isNull(realText)) {
            Toast.makeText(this, "deviceId不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The device id is passed both as the device id and as the token prefix, and both extra
        // info maps are null.
        WengerInit.registerDevice(this, productCodeText, realText, realText, null, null, new OnRegisterListener() {
            @Override
            public void onError(String reason) {
                RegisterActivity.this.log("registerDevice onError errorMessage: " + reason);
            }

            @Override
            public void onSuccess(String registerId, String deviceToken) {
                // On success the screen log shows the returned register id and device token.
                RegisterActivity.this.log("registerDevice onSuccess deviceId: " + registerId + " deviceSecret: " + deviceToken);
            }
        });
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.wenger_init_activity_register);
        // Header title set with the back option off, and the screen log set up before the buttons
        // are wired.
        this.setupHeader("运维入网", false);
        this.setupScreenLog();
        this.productCode = (EditText)this.findViewById(R.id.productCode);
        this.deviceId = (KeyboardEditText)this.findViewById(R.id.deviceId);
        this.register = (Button)this.findViewById(R.id.register);
        this.connect = (Button)this.findViewById(R.id.connect);
        this.register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RegisterActivity.this.onRegisterV2();
            }
        });
        this.connect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RegisterActivity.this.onConnect();
            }
        });
    }

    /**
     * Extra step between the register button and onRegister; it adds no behaviour of its own.
     */
    private void onRegisterV2(){
        onRegister();
    }
}
