package com.milavan.wireless.imgservice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a picture from the album: it comes back compressed, with its base64 thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void pickedPictureComesBackWithBase64() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picture = new File(app.getFilesDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> result = new ArrayList<>();
        new ImgService().chooseImage(caller, new ChooseImageParams(), new ChooseImgListener() {
            @Override
            public void onSuccess(String fullFilePath, String imgUri, String base64, String fileType) {
                result.add(fullFilePath);
                result.add(base64);
                result.add(fileType);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                result.add("fail " + errCode);
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        select.findViewById(R.id.photo_pick_btn).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitAnswer(result);
        assertTrue(new File(result.get(0)).isFile());
        assertTrue(result.get(1).startsWith("data:image/jpg;base64,"));
        assertEquals("album", result.get(2));
        assertTrue(select.isFinishing());
    }

    @Test
    public void pictureReachesTheListenerAfterTheDialogIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picture = new File(app.getFilesDir(), "turned.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        List<String> result = new ArrayList<>();
        ActivityController<SelectActivity> controller = openDialog(result);
        controller.get().findViewById(R.id.photo_pick_btn).performClick();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The screen turns while the album is in front.
        controller.recreate();

        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitAnswer(result);
        assertEquals(Arrays.asList("album"), result);
    }

    @Test
    public void photoReachesTheListenerWhenTheDialogIsRecreatedBehindTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<String> result = new ArrayList<>();
        ActivityController<SelectActivity> controller = openDialog(result);
        controller.get().findViewById(R.id.photo_camera_btn).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        controller.recreate();

        // The camera app writes the photo where the dialog asked.
        OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
        awaitAnswer(result);
        assertEquals(Arrays.asList("camera"), result);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureThatCannotBeDecodedIsReportedAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picture = new File(app.getFilesDir(), "damaged.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("half a download".getBytes());
        out.close();

        List<String> result = new ArrayList<>();
        SelectActivity select = openDialog(result).get();
        select.findViewById(R.id.photo_pick_btn).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitAnswer(result);
        assertEquals(Arrays.asList("fail -203"), result);
        assertTrue(select.isFinishing());
    }

    /** Opens the dialog as a page's chooseImage does; the answer's type, or "fail <code>", goes to result. */
    private static ActivityController<SelectActivity> openDialog(List<String> result) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ImgService().chooseImage(caller, new ChooseImageParams(), new ChooseImgListener() {
            @Override
            public void onSuccess(String fullFilePath, String imgUri, String base64, String fileType) {
                result.add(fileType);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                result.add("fail " + errCode);
            }
        });
        return Robolectric.buildActivity(SelectActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private static void awaitAnswer(List<String> result) throws InterruptedException {
        for (int i = 0; i < 150 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
