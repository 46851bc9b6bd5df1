package com.milavan.ap.feature.impl.img.mutil_img.select;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milavan.ap.feature.impl.img.mutil_img.PictureSelector;
import com.milavan.ap.feature.impl.img.mutil_img.select.entity.LocalMedia;
import com.milavan.ap.feature.impl.img.mutil_img.select.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * The album: hands the choice to the system's picture picker and returns at most
 * PictureSelector.maxSize pictures to PictureSelector's listener.
 */
public class PictureSelectActivity extends AppCompatActivity {

    private static final int RC_PICK = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PictureSelector.getInstance().maxSize > 1);
            startActivityForResult(pick, RC_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_PICK) {
            return;
        }
        OnResultCallbackListener<LocalMedia> listener = PictureSelector.getInstance().onResultCallbackListener;
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            long now = System.currentTimeMillis();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    result.add(new LocalMedia(clip.getItemAt(i).getUri().toString(), now));
                }
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                result.add(new LocalMedia(uri.toString(), now));
            }
        }
        int max = PictureSelector.getInstance().maxSize;
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        if (listener != null) {
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
        finish();
    }
}
