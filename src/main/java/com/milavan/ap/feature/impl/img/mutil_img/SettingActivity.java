/*
 * Settings screen for the photo feature, whose content depends on the photoType intent extra. Type
 * 1 shows only the light-sensor switch, and any other value shows only the picture-quality
 * spinner. Both controls read their first state from the SettingManager singleton and write each
 * change straight back to it, so there is no separate save step. Touch and focus events are also
 * passed to AppMethodBeat for tracing.
 */
package com.milavan.ap.feature.impl.img.mutil_img;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.adapter.PicSizeSpinnerAdapter;
import com.milavan.ap.feature.impl.img.mutil_img.bean.PixBean;
import com.milavan.ap.feature.impl.img.mutil_img.utils.SettingManager;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 画质
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "SettingActivity";
    public ImageView ivBack;
    private int photoType;
    public RelativeLayout conQuality;
    public RelativeLayout conLightSensor;
    public Spinner picSpinner;
    public PicSizeSpinnerAdapter picSizeSpinnerAdapter;
    public List<PixBean> picSizes=new ArrayList<>();
    public int picLevel;
    public Switch switchSensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutil_photo_setting);
        // Gives white status and navigation bars with dark icons, and registers con_top as the
        // title bar view.
        ImmersionBar.with(this).statusBarColor(R.color.ps_color_white).navigationBarColor(R.color.ps_color_white).statusBarDarkFont(true).navigationBarDarkIcon(true).titleBar(R.id.con_top).init();
        initParam();
        initView();
    }

    private void initParam() {
        // A missing extra defaults to 1, the light-sensor layout.
        photoType = getIntent().getIntExtra("photoType",1);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        //光线监测开关
        conLightSensor = (RelativeLayout) findViewById(R.id.con_light_sensor);
        switchSensor = (Switch) findViewById(R.id.switch_sensor);
        // The listener is attached before setChecked. If the stored value is on, restoring it
        // fires the listener, which writes the same value back to SettingManager.
        switchSensor.setOnCheckedChangeListener((compoundButton, checked) -> SettingManager.getInstance().setLightSensor(checked));
        switchSensor.setChecked(SettingManager.getInstance().isLightSensor());


        //画质
        conQuality = (RelativeLayout) findViewById(R.id.con_quality);
        picSpinner = (Spinner) findViewById(R.id.pic_spinner);

        if (photoType == 1){
            conLightSensor.setVisibility(View.VISIBLE);
            conQuality.setVisibility(View.GONE);
        }else{
            conLightSensor.setVisibility(View.GONE);
            conQuality.setVisibility(View.VISIBLE);
            //图片尺寸的初始化
            initSpinner();
        }
    }

    private void initSpinner() {
        // Stored levels run from 1 to 3 and map to spinner positions 0 to 2 (low, medium, high). A
        // level outside that range has no matching entry.
        picLevel = SettingManager.getInstance().getPicLevel();
        picSizes.clear();
        picSizes.add(new PixBean("低", 0, 0));
        picSizes.add(new PixBean("中", 0, 0));
        picSizes.add(new PixBean("高", 0, 0));

        // The offset is in pixels, so the drop-down opens 100 px lower.
        picSpinner.setDropDownVerticalOffset(100);
        picSizeSpinnerAdapter = new PicSizeSpinnerAdapter(SettingActivity.this, picSizes);
        picSpinner.setAdapter(picSizeSpinnerAdapter);
        picSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0, 1 or 2 is stored as level 1, 2 or 3.
                picLevel = (i + 1);
                SettingManager.getInstance().setPicLevel(picLevel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // This is set after the listener is attached, so the selection callback that follows
        // writes the level back unchanged.
        picSpinner.setSelection(picLevel-1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the trace library before normal dispatch, and the dispatch
        // result is returned unchanged.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are reported after the default handling, so trace timing sees the window
        // once focus has been applied.
        AppMethodBeat.at(this, hasFocus);
    }
}
