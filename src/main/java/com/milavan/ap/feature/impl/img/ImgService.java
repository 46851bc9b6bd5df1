/*
 * Starts two image features: a multi-photo capture screen and an in-place picture preview. A
 * listener passed to either call is stored in a static map under a millisecond timestamp id. That
 * id goes to the screen as a PARAM_LISTENER_ID extra or fragment argument, so the screen can look
 * the listener up again without the listener itself travelling in the Intent. Because the maps are
 * static, they outlive this instance and are shared by every caller.
 */
package com.milavan.ap.feature.impl.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.img.adapter.IImgServiceProvider;
import com.milavan.ap.feature.impl.img.mutil_img.PhotoActivity;
import com.milavan.ap.feature.impl.img.mutil_img.select.fragent.PicturePreviewFragment;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;
import com.milavan.ap.feature.intf.img.listener.PreviewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/ap_feature_img/img")
public class ImgService implements IImageService {

    private Context context;
    public static IImgServiceProvider imgServiceProvider;
    /**
     * 多图监听器
     */
    public static final Map<String, MutilCameraListener> mutilCameraListeners = new HashMap<>();

    /**
     * 单图预览监听器
     */
    public static final Map<String, PreviewListener> previewListeners = new HashMap<>();

    @Override
    public void init(Context context) {
        this.context = context;
        // Has ARouter fill any injected fields on this instance.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void mutilCamera(Activity activity, MutilCameraParams params, MutilCameraListener listener) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("params", params);
        if (listener != null) {
            // Two calls in the same millisecond get the same id, and the later listener replaces
            // the earlier one in the map.
            String listenerId = String.valueOf(new Date().getTime());
            mutilCameraListeners.put(listenerId, listener);
            intent.putExtra(Constant.PARAM_LISTENER_ID, listenerId);
        }
        // With no listener, no id extra is set.
        activity.startActivity(intent);
    }

    @Override
    public void previewImage(Activity activity, int viewId, ArrayList<String> paths, PreviewListener listener) {
        // viewId is the index of the picture to show first; the preview covers the activity.
        if (!(activity instanceof FragmentActivity) || paths == null || paths.isEmpty()) {
            return;
        }
        // newInstance always attaches a bundle, so getArguments is non-null below. The fragment is
        // added over android.R.id.content, so it covers the activity's existing views, and
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved.
        PicCustomPreviewFragment fragment = PicCustomPreviewFragment.newInstance();
        fragment.getArguments().putStringArray(PicturePreviewFragment.EXTRA_IMGS, paths.toArray(new String[0]));
        fragment.getArguments().putInt(PicturePreviewFragment.EXTRA_INDEX, viewId);
        if (listener != null) {
            String listenerId = String.valueOf(new Date().getTime());
            previewListeners.put(listenerId, listener);
            fragment.getArguments().putString(Constant.PARAM_LISTENER_ID, listenerId);
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PicturePreviewFragment.TAG).commitAllowingStateLoss();
    }
}
