package com.milavan.wireless.imgservice.mutil_img;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Switch;

import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.adapter.PicSizeSpinnerAdapter;
import com.milavan.wireless.imgservice.mutil_img.bean.PixBean;
import com.milavan.wireless.imgservice.mutil_img.utils.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo screen's settings: the light sensor switch (photo type 1) or the picture quality
 * (other types), kept by SettingManager.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    private int photoType;
    private Spinner picSpinner;
    private final List<PixBean> picSizes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutil_photo_setting);
        photoType = getIntent().getIntExtra("photoType", 1);
        findViewById(R.id.iv_back).setOnClickListener(this);
        Switch switchSensor = findViewById(R.id.switch_sensor);
        switchSensor.setChecked(SettingManager.getInstance().isLightSensor());
        switchSensor.setOnCheckedChangeListener((button, checked) -> SettingManager.getInstance().setLightSensor(checked));
        View conLightSensor = findViewById(R.id.con_light_sensor);
        View conQuality = findViewById(R.id.con_quality);
        picSpinner = findViewById(R.id.pic_spinner);
        if (photoType == 1) {
            conLightSensor.setVisibility(View.VISIBLE);
            conQuality.setVisibility(View.GONE);
        } else {
            conLightSensor.setVisibility(View.GONE);
            conQuality.setVisibility(View.VISIBLE);
            initSpinner();
        }
    }

    /**
     * Spinner positions 0..2 are the stored levels 1..3.
     */
    private void initSpinner() {
        picSizes.clear();
        picSizes.add(new PixBean("低", 0, 0));
        picSizes.add(new PixBean("中", 0, 0));
        picSizes.add(new PixBean("高", 0, 0));
        picSpinner.setAdapter(new PicSizeSpinnerAdapter(this, picSizes));
        picSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SettingManager.getInstance().setPicLevel(i + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        int level = SettingManager.getInstance().getPicLevel();
        picSpinner.setSelection(Math.max(0, Math.min(2, level - 1)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
