package com.milavan.wireless.imgservice.mutil_img;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.view.RoundCornerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hybrid image API's photo screen (image.mutilCamera) and the guide pictures it shows. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mutilCameraOpensThePhotoScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVJsBridge.getInstance().callMethod(page, null, "HeWindvanePlugin.invokeHe",
                "{\"domain\":\"image\",\"method\":\"mutilCamera\",\"params\":\"{\\\"title\\\":\\\"Parcel\\\"}\"}", new WVCallBackContext(null));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertEquals("Parcel", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(screen.findViewById(R.id.iv_album) instanceof RoundCornerImageView);
    }

    @Test
    public void tipsShowTheGuidePhotos() throws Exception {
        String[] photos = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getFilesDir(), "guide" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos[i] = file.getAbsolutePath();
        }
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, new Intent(app, TipsActivity.class).putExtra("imgs", photos)).setup().get();
        ImageView image = tips.findViewById(R.id.preview_image);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/2", ((TextView) tips.findViewById(R.id.preview_title)).getText().toString());
        assertNotNull(image.getDrawable());
        tips.findViewById(R.id.preview_back).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void opensWithoutParams() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class)).setup().get();
        assertFalse(screen.isFinishing());
    }
}
