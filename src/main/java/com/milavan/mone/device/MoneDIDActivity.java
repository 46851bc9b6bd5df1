/*
 * Screen for getting and clearing the device's MoneDID through MoneDidUtil. The generate button
 * fetches the ID and shows it in a text view, the clear button wipes it and empties the view, and
 * the back button closes the screen. Touch and focus events are also forwarded to AppMethodBeat
 * for tracing.
 */
package com.milavan.mone.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.util.MoneDidUtil;

public class MoneDIDActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monedid_activity);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Final so that both click listeners below can write to the same view.
        final TextView didView = (TextView) findViewById(R.id.mone_did);
        findViewById(R.id.generate_mone_did).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mone_did = MoneDidUtil.getMoneDid(MoneDIDActivity.this);
                didView.setText(mone_did);
                new StringBuilder().append("生成/获取 MoneDID:").append(mone_did);
            }
        });
        findViewById(R.id.clear_mone_did).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneDidUtil.clearMoneDid(MoneDIDActivity.this);
                didView.setText("");
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Traced before dispatch, so the tracer sees every touch even when a child view consumes
        // it.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus change is reported after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

}
