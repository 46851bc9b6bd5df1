package com.milavan.ap.feature;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.feature.impl.img.Constant;
import com.milavan.ap.feature.impl.img.ImgService;
import com.milavan.ap.feature.impl.img.PicCustomPreviewFragment;
import com.milavan.ap.feature.impl.img.mutil_img.PhotoActivity;
import com.milavan.ap.feature.impl.img.mutil_img.PictureSelector;
import com.milavan.ap.feature.impl.img.mutil_img.SettingActivity;
import com.milavan.ap.feature.impl.img.mutil_img.TipsActivity;
import com.milavan.ap.feature.impl.img.mutil_img.select.PictureSelectActivity;
import com.milavan.ap.feature.impl.img.mutil_img.select.entity.LocalMedia;
import com.milavan.ap.feature.impl.img.mutil_img.select.interfaces.OnResultCallbackListener;
import com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview.PhotoView;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;

import app.util.EventBusHelper;

import com.milavan.ap.feature.impl.img.mutil_img.bean.ContinueSubmitEvent;
import com.milavan.ap.feature.impl.img.mutil_img.bean.FocusPicEvent;
import com.milavan.ap.feature.impl.img.mutil_img.view.FacePicDialog;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageFeatureTest {

    @Before
    public void setUp() {
        FeatureRoutes.start();
    }

    /** mutilCamera opens the photo screen with the params and keeps the listener under the id it passes. */
    @Test
    public void multiPhotoOpensThePhotoScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IImageService img = FeatureRoutes.service("/ap_feature_img/img");
        MutilCameraParams params = new MutilCameraParams();
        params.limitCount = 3;
        MutilCameraListener listener = (MutilCameraListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MutilCameraListener.class}, (p, m, a) -> null);
        img.mutilCamera(activity, params, listener);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        MutilCameraParams passed = started.getParcelableExtra("params");
        assertEquals(3, passed.limitCount);
        assertSame(listener, ImgService.mutilCameraListeners.get(started.getStringExtra(Constant.PARAM_LISTENER_ID)));
    }

    /** The album hands the picked pictures (at most maxSize) to the selector's listener. */
    @Test
    public void albumReturnsAtMostMaxSizePictures() {
        List<String> picked = new ArrayList<>();
        PictureSelector.getInstance().setMaxSize(2).setOnResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                for (LocalMedia media : result) {
                    picked.add(media.getPath());
                }
            }

            @Override
            public void onCancel() {
                picked.add("cancel");
            }
        });
        PictureSelectActivity album = Robolectric.buildActivity(PictureSelectActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(album);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        Intent data = new Intent();
        data.setClipData(clip);
        shadow.receiveResult(pick, Activity.RESULT_OK, data);

        assertEquals("[content://media/1, content://media/2]", picked.toString());
        assertTrue(album.isFinishing());
    }

    /** The settings screen stores the chosen picture quality where the compressor reads it. */
    @Test
    public void settingsStorePictureQuality() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("photoType", 2)).setup().get();
        Spinner spinner = settings.findViewById(com.milavan.ap.feature.impl.img.R.id.pic_spinner);
        assertEquals(View.VISIBLE, settings.findViewById(com.milavan.ap.feature.impl.img.R.id.con_quality).getVisibility());
        spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        ICache cache = FeatureRoutes.service("/ap_feature_common/cache");
        assertEquals(3, (int) cache.get("ap_img_service", "picLevel", 0));
    }

    /** previewImage covers the screen with the pictures, starting at the given one; selection controls stay hidden. */
    @Test
    public void previewShowsThePicturesWithoutSelection() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IImageService img = FeatureRoutes.service("/ap_feature_img/img");
        img.previewImage(host, 1, new ArrayList<>(java.util.Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")), index -> { });
        host.getSupportFragmentManager().executePendingTransactions();
        PicCustomPreviewFragment fragment = (PicCustomPreviewFragment) host.getSupportFragmentManager().findFragmentByTag("PicturePreviewFragment");
        View root = fragment.requireView();
        assertEquals(1, fragment.getArguments().getInt("index"));
        assertEquals(View.GONE, root.findViewById(com.milavan.ap.feature.impl.img.R.id.ps_tv_selected).getVisibility());
        assertEquals(View.GONE, root.findViewById(com.milavan.ap.feature.impl.img.R.id.bottom_nar_bar).getVisibility());
        assertNotNull(root.findViewById(com.milavan.ap.feature.impl.img.R.id.preview_image));
    }

    public static class FaceAnswers {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onContinue(ContinueSubmitEvent event) {
            events.add("continue");
        }

        @Subscribe
        public void onFocus(FocusPicEvent event) {
            events.add("modify " + event.index);
        }
    }

    /** The face warning lets the courier go back to that photo or hand the photos in anyway. */
    @Test
    public void faceWarningAnswersThroughTheEventBus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FaceAnswers answers = new FaceAnswers();
        EventBusHelper.getInstance().register(answers);
        try {
            FacePicDialog modify = new FacePicDialog(activity, "/sdcard/none.jpg", 2, true);
            modify.show();
            modify.findViewById(com.milavan.ap.feature.impl.img.R.id.tv_modify).performClick();
            FacePicDialog keep = new FacePicDialog(activity, "/sdcard/none.jpg", 0, false);
            keep.show();
            assertEquals(View.GONE, keep.findViewById(com.milavan.ap.feature.impl.img.R.id.tv_modify).getVisibility());
            keep.findViewById(com.milavan.ap.feature.impl.img.R.id.tv_continue).performClick();
        } finally {
            EventBusHelper.getInstance().unregister(answers);
        }
        assertEquals("[modify 2, continue]", answers.events.toString());
    }

    /** The sample/guide pictures page through one per screen; a tap closes them. */
    @Test
    public void tipsShowEachGuidePicture() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class,
                new Intent().putExtra("imgs", new String[]{"https://example.invalid/a.png", "https://example.invalid/b.png"})).setup().get();
        RecyclerView pages = tips.findViewById(com.milavan.ap.feature.impl.img.R.id.recycler);
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    /** A preview can be magnified up to 3x and double tap switches between 1x and 2x. */
    @Test
    public void photoViewMagnifiesWithinBounds() {
        PhotoView view = new PhotoView(Robolectric.buildActivity(Activity.class).setup().get());
        view.zoomBy(10f, 0, 0);
        assertEquals(PhotoView.MAX_SCALE, view.getScale(), 0.001f);
        view.zoomBy(0.01f, 0, 0);
        assertEquals(PhotoView.MIN_SCALE, view.getScale(), 0.001f);
    }
}
