/*
 * Lets the user pick one of three server environments and saves the choice through IOTAppConfig.
 * It reuses BasicPanelActivity's setup, then swaps in its own layout and header and shows the
 * current environment. The three buttons share one click handler, which saves an environment
 * number and then calls LifeCricleHelper.finishAll().
 */
package com.milavan.wenger_base.devops;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChangeEnvPanelActivity extends BasicPanelActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate first inflates the diagnostics layout and writes its lines. The
        // setContentView that follows replaces that layout with this panel's own.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenger_base_activity_change_env_panel);
        setupHeader("切换环境", false);
        TextView currentEnv = findViewById(R.id.currentEnv);
        currentEnv.setText("当前环境： " + IOTAppConfig.getCurrentEnvDes());
        findViewById(R.id.online).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);
        findViewById(R.id.daily).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to an environment number: online to 0, pre to 1, daily to 2. Any other
        // view also falls back to 0.
        if (v.getId() == R.id.online) {
            IOTAppConfig.changeEnvAndSave(0);
        } else if (v.getId() == R.id.pre) {
            IOTAppConfig.changeEnvAndSave(1);
        } else if (v.getId() == R.id.daily) {
            IOTAppConfig.changeEnvAndSave(2);
        } else {
            IOTAppConfig.changeEnvAndSave(0);
        }
        // Runs after every branch, so the new environment is always saved before finishAll is
        // called.
        LifeCricleHelper.finishAll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
