package com.milavan.wireless.imgservice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.hybridx.ecology.api.image.IImageService;
import com.milavan.wireless.hybridx.ecology.api.image.listener.SaveImgListener;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.IUIService;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "/hx_img/img" route: base64 of a picture file, and the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class ImgServiceTest {

    private IImageService service;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = (IImageService) ARouter.getInstance().build("/hx_img/img").navigation();
    }

    private String writePicture() throws Exception {
        File file = new File(app.getFilesDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void turnsAPictureFileIntoBase64() throws Exception {
        assertTrue(service instanceof ImgService);
        final List<String> result = new ArrayList<>();
        CallBack<String> callBack = new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                result.add(data);
            }

            @Override
            public void onError(int code, String err) {
                result.add("error " + code);
            }
        };
        service.getBase64ByPath(writePicture(), callBack);
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.get(0), result.get(0).startsWith("data:image/jpg;base64,/9j/"));

        service.getBase64ByPath("", callBack);
        assertEquals("error -1", result.get(1));
    }

    @Test
    public void previewTellsWhichPictureIsShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> shown = new ArrayList<>();
        String a = writePicture();
        service.previewImage(caller, 1, new ArrayList<>(Arrays.asList(a, a)), shown::add);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), started.getComponent().getClassName());
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), shown);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.preview_title)).getText().toString());

        preview.findViewById(R.id.preview_prev).performClick();
        assertEquals(Arrays.asList(1, 0), shown);
        preview.onBackPressed();
        assertTrue(ImgService.previewListeners.isEmpty());
    }

    @Test
    public void previewBackControlReleasesTheListener() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        service.previewImage(caller, 0, new ArrayList<>(Arrays.asList(writePicture())), index -> { });
        Intent started = shadowOf(caller).getNextStartedActivity();
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        preview.findViewById(R.id.preview_back).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(ImgService.previewListeners.containsKey(started.getStringExtra("listener_id")));
    }

    @Test
    public void saveImageRefusesAnEmptyOrMissingPath() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> saved = new ArrayList<>();
        SaveImgListener listener = saver(saved);
        service.saveImage(caller, "", listener);
        service.saveImage(caller, new File(app.getFilesDir(), "none.jpg").getAbsolutePath(), listener);
        for (int i = 0; i < 100 && saved.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertTrue(saved.contains("fail -1 保存路径不能为空"));
        assertTrue(saved.contains("fail -1 保存相册失败"));
    }

    private static SaveImgListener saver(List<String> saved) {
        return new SaveImgListener() {
            @Override
            public void onSuccess(String filePath) {
                saved.add(filePath);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                saved.add("fail " + errCode + " " + errMsg);
            }
        };
    }

    /** A web picture (served here) goes through the app's image loader: saved to the album, shown in the preview and in a toast. */
    @Test
    public void webPicturesAreSavedAndShown() throws Exception {
        byte[] png = Files.readAllBytes(new File(writePicture()).toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            List<String> saved = new ArrayList<>();
            service.saveImage(caller, url, saver(saved));
            service.previewImage(caller, 0, new ArrayList<>(Arrays.asList(url)), null);
            PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            ImageView image = preview.findViewById(R.id.preview_image);
            ((IUIService) ARouter.getInstance().build("/hx_ui/ui").navigation()).toast("saved", Toast.LENGTH_SHORT, url);
            for (int i = 0; i < 250 && (saved.isEmpty() || image.getDrawable() == null || ShadowToast.getLatestToast() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(saved.toString(), new File(saved.get(0)).isFile());
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            ImageView toastImage = ShadowToast.getLatestToast().getView().findViewById(com.milavan.wireless.uiservice.R.id.image_view);
            assertTrue(toastImage.getDrawable() instanceof BitmapDrawable);
        } finally {
            server.stop(0);
        }
    }
}
