/*
 * Runs face detection on a picture's original file through the routed AI service. A non-empty
 * result marks the picture as having faces and stores the rectangles. The constructor has ARouter
 * fill iAi, which doFaceDetector then uses directly. A tracker, if given, logs the detection time
 * under the FACE_DETECTOR action to both SLS and UT.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.ai.FaceDetectorCallback;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class FaceDetector {

    public static final String TAG = "FaceDetector";
    private static final String ACTION_FACEDETECTOR = "FACE_DETECTOR";

    @Autowired(name = "/ap_feature_ai/ai")
    public IAi iAi;

    public FaceDetector() {
        // Injection happens here because doFaceDetector calls iAi without checking it.
        ARouter.getInstance().inject(this);
    }

    public void doFaceDetector(
            final PhotoManager.PictureBean bean,
            final ITrack iTrack) {
        // A null bean or an empty path is skipped, and no callback follows.
        if (bean != null && !TextUtils.isEmpty(bean.originPath)){
            File srcTmpFile = new File(bean.originPath);
            iAi.faceDetector(srcTmpFile, new FaceDetectorCallback() {
                @Override
                public void onError(String message) {
                    // An error leaves the bean's face fields unchanged.
                    String debug = "onError:" + message;
                }

                @Override
                public void onResult(List<Rect> rects, long costTime) {
                    String debug = "onResult :" + rects.size() + " , costTime:" + costTime;
                    // An empty list leaves hasFace and faceRects as they were and sends no
                    // tracking event.
                    if (!CollectionUtils.isEmpty(rects)) {
                        //包含人脸
                        bean.hasFace = true;
                        bean.faceRects = rects;
                        if (iTrack != null){
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("costTime", String.valueOf(costTime));
                            iTrack.log(ACTION_FACEDETECTOR, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
                        }
                    }
                }
            });
        }
    }
}
