/*
 * Lets the user draw a signature, saves it as a PNG and returns the file path to the caller.
 * onCreate reads the target path or file-name suffix from the launching intent and sizes the
 * drawing canvas to the screen. On confirm, the strokes are rendered onto a white bitmap and
 * written to disk, and the path goes back as the activity result. initPaintView must run before
 * obtainBitmap, because viewConfig stays null until then and obtainBitmap returns null without it.
 * Touch events and focus changes are also passed to AppMethodBeat for tracing.
 */
package com.milavan.ap.feature.impl.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.feature.impl.R;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

@PageInfo(name = "lds_signature")
public class SignatureActivity extends BaseActivity {

    private static final String TAG = "SignatureActivity";
    /**
     * Fallback name passed to createPhotoUrl when no signatureSuffix extra is given or it is
     * empty.
     */
    private final String IMAGE_PATH = "signature";
    /**
     * Set only by initPaintView; obtainBitmap reads its canvas size from here.
     */
    public DrawableViewConfig viewConfig;
    private ImageView mImg;
    /**
     * Optional intent extra; when present and non-empty it is used as the save path as is, and
     * signatureSuffix is then ignored.
     */
    private String signaturePath ;
    private String signatureSuffix ;

    private String getImageSavePath(String signatureSuffix) {
        // A null or empty suffix is replaced by IMAGE_PATH, so createPhotoUrl always gets a
        // non-empty name along with the "png" extension.
        return ImageTempCacheUtil.createPhotoUrl(this, "", "png", TextUtils.isEmpty(signatureSuffix) ? IMAGE_PATH : signatureSuffix);
    }

    private void initPaintView(DrawableView paintView) {
        // These 900 by 1000 defaults apply only when display metrics are missing or report a zero
        // size; on a 1080 by 2340 screen the canvas is 1080 by 2340.
        int width = 900;
        int height = 1000;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(dm != null && dm.widthPixels != 0 && dm.heightPixels != 0){
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        viewConfig = new DrawableViewConfig();
        viewConfig.setStrokeColor(getResources().getColor(android.R.color.black));
        viewConfig.setShowCanvasBounds(false); // If the view should show the view bounds
        viewConfig.setStrokeWidth(10.0f);
        // Zoom is limited to between 1x and 2x of the canvas size.
        viewConfig.setMinZoom(1.0f);
        viewConfig.setMaxZoom(2.0f);
        viewConfig.setCanvasHeight(height);
        viewConfig.setCanvasWidth(width);
        paintView.setConfig(viewConfig);
    }

    public Bitmap obtainBitmap(DrawableView paintView) {
        if (viewConfig != null) {
            // Pixels in a new bitmap start at zero, which is black in RGB_565 because that format
            // has no alpha. The white fill below is needed so that undrawn areas of the saved
            // signature come out white.
            Bitmap output = Bitmap.createBitmap(viewConfig.getCanvasWidth(),viewConfig.getCanvasHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            // Hands the white background to the drawing view, which draws the strokes onto it.
            return paintView.obtainBitmap(output);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        Intent intent = getIntent();
        if(null != intent) {
            signaturePath = intent.getStringExtra("signaturePath");
            signatureSuffix = intent.getStringExtra("signatureSuffix");

        }

        // paintView is final so the eraser and confirm listeners below can capture it.
        final DrawableView paintView = (DrawableView) findViewById(R.id.paintView);
        Button buttonCancel = (Button) findViewById(R.id.buttonCancel);
        Button buttonDone = (Button) findViewById(R.id.buttonConfirm);
        buttonDone.setEnabled(false);//先设置失效
        buttonDone.setBackgroundResource(R.drawable.shape_button_disable);

        // One listener closes the page for both the back container and its icon.
        View.OnClickListener listener = v -> finish();
        ((LinearLayout) findViewById(R.id.button_back)).setOnClickListener(listener);
        findViewById(R.id.button_back_img).setOnClickListener(listener);
        ImageView eraserIcon = (ImageView) findViewById(R.id.icEraser);

        // Must run before the confirm listener can fire, because that listener calls obtainBitmap,
        // which depends on viewConfig.
        initPaintView(paintView);
        eraserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes all strokes drawn so far so the user can start again.
                paintView.clear();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // By this point the canvas is configured and every listener is attached, so confirming is
        // now allowed.
        buttonDone.setEnabled(true);
        buttonDone.setBackgroundResource(R.drawable.shape_button_primary);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit signaturePath wins; only when it is null or empty is a cache path
                // built from signatureSuffix.
                String savePath = signaturePath;
                if (TextUtils.isEmpty(savePath)) {
                    savePath = getImageSavePath(signatureSuffix);
                }
                CLog.i(TAG,"Final signature save path is  " + savePath);
                Bitmap bitmap = obtainBitmap(paintView);
                // The file is written before the result is set, so the caller gets the path only
                // after the save call has returned.
                FileHelper.saveBitmapToFile(bitmap, savePath, Bitmap.CompressFormat.PNG);
                Intent intent = new Intent();
                intent.putExtra("path", savePath);
                // The saved path goes back in the "path" extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

     @Override
     public boolean dispatchTouchEvent(MotionEvent ev) {
         // Records the touch for tracing, then lets normal dispatch run unchanged.
         AppMethodBeat.traceTouchEvent(this,ev);
         return super.dispatchTouchEvent(ev);
     }

     @Override
     public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
         // Reports the focus change for tracing after the normal handling.
         AppMethodBeat.at(this,hasFocus);
     }
}
