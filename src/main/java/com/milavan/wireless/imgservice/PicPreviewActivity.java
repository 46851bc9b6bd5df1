/*
 * Shows a list of image paths full screen, starting at a given index, by wrapping each path as
 * LocalMedia and hosting a PicCustomPreviewFragment. ImgService.previewImage launches it with the
 * paths, the index and an optional listener id. Pressing back removes that listener from
 * ImgService.previewListeners.
 */
package com.milavan.wireless.imgservice;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.fragent.PicturePreviewFragment;
import com.milavan.wireless.imgservice.mutil_img.select.manager.FragmentInjectManager;

import java.util.ArrayList;

public class PicPreviewActivity extends AppCompatActivity {

    public static final String PARAM_IMGS = "imgs";
    public static final String PARAM_INDEX = "index";

    /**
     * Key of this screen's entry in ImgService.previewListeners; it is null when the caller gave
     * no listener.
     */
    String listenerId;

    @Override
    public void onBackPressed() {
        // super runs first so the activity finishes, and then the listener entry is dropped so the
        // static map no longer holds it.
        super.onBackPressed();
        clearListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        String[] imgs = getIntent().getStringArrayExtra(PARAM_IMGS);
        // The index defaults to 0 when absent. imgs must be present, because it is iterated and
        // its length is passed to the fragment as the count.
        int index = getIntent().getIntExtra(PARAM_INDEX,0);
        listenerId = getIntent().getStringExtra("listener_id");
        ArrayList<LocalMedia> list = new ArrayList<>();
        for(String path : imgs) {
            list.add(LocalMedia.generateLocalMedia(getApplicationContext(),path));
        }
        PicturePreviewFragment fragment = PicCustomPreviewFragment.newInstance();
        fragment.setInternalPreviewData(true, "",index,imgs.length,0,0L, list ,listenerId);
        FragmentInjectManager.injectFragment(this, PicturePreviewFragment.TAG, fragment);
    }

    private void clearListener() {
        if(listenerId == null) {
            return;
        }
        ImgService.previewListeners.remove(listenerId);
    }
}
