package com.milavan.wireless.imgservice.mutil_img;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milavan.wireless.imgservice.PicCustomPreviewFragment;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.fragent.PicturePreviewFragment;
import com.milavan.wireless.imgservice.mutil_img.select.manager.FragmentInjectManager;

import java.util.ArrayList;

/**
 * Shows the photo guide pictures passed as the "imgs" extra; back closes it.
 */
public class TipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        String[] imgs = getIntent().getStringArrayExtra("imgs");
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (imgs != null) {
            for (String path : imgs) {
                list.add(LocalMedia.generateLocalMedia(getApplicationContext(), path));
            }
        }
        PicturePreviewFragment fragment = PicCustomPreviewFragment.newInstance();
        fragment.setInternalPreviewData(false, "", 0, list.size(), 0, 0L, list, null);
        FragmentInjectManager.injectFragment(this, PicturePreviewFragment.TAG, fragment);
    }
}
