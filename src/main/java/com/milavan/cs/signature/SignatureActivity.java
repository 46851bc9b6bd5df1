/*
 * Shows a drawing view for a handwritten signature; on confirm it saves the drawing as an image
 * file and returns the file's path to the caller. The caller may pass the extras signaturePath and
 * signatureSuffix, and if no path is given a temporary one is made from the suffix. initPaintView
 * must run before obtainBitmap, because the bitmap's size comes from the config that initPaintView
 * creates. Confirm returns RESULT_OK with the path under the key path; back and cancel finish
 * without setting a result.
 */
package com.milavan.cs.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.language.ILanguageService;
import com.milavan.cs.language.LanguageService;
import com.milavan.station.foundation.R;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

public class SignatureActivity extends Activity {
    private static final String TAG = "SignatureActivity";
    /**
     * Set in initPaintView and read by obtainBitmap; it stays null until onCreate has configured
     * the view.
     */
    protected DrawableViewConfig viewConfig;
    private ImageView mImg;
    private String signaturePath;
    private String signatureSuffix;
    private final String IMAGE_PATH = "signature";

    //生成一个图片的临时存储地址
    private String getImageSavePath(String suffix) {
        String imageName = suffix;
        // A null or empty suffix falls back to the name signature.
        if (TextUtils.isEmpty(imageName)) {
            imageName = IMAGE_PATH;
        }

        //生成临时图片url
        return ImageTempCacheUtil.createPhotoUrl(this, "", "jpg", imageName, LdsAppRuntime.getHomeService().needSaveImageToTempCache(), false);
    }

    private void initPaintView(DrawableView paintView) {
        //设置画布大小
        int canvasWidth = 900;
        int canvasHeight = 1000;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Falls back to 900 by 1000 pixels when the metrics are missing or report a zero size;
        // otherwise the canvas matches the screen in pixels, for example 1080 by 2340.
        if (dm != null && dm.widthPixels != 0 && dm.heightPixels != 0) {
            canvasWidth = dm.widthPixels;
            canvasHeight = dm.heightPixels;
        }
        viewConfig = new DrawableViewConfig();
        viewConfig.setStrokeColor(this.getResources().getColor(android.R.color.black));
        viewConfig.setShowCanvasBounds(false);
        viewConfig.setStrokeWidth(10.0f);
        viewConfig.setMinZoom(1.0F);
        viewConfig.setMaxZoom(2.0F);
        viewConfig.setCanvasHeight(canvasHeight);
        viewConfig.setCanvasWidth(canvasWidth);
        paintView.setConfig(viewConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        CLog.i(TAG, "attachBaseContext");
        ILanguageService languageService = LanguageService.getInstance();
        if (languageService != null) {
            // The context is wrapped before super.attachBaseContext so the activity's resources
            // resolve in the language the service selects.
            newBase = languageService.refreshLanguage(newBase);
        }
        super.attachBaseContext(newBase);
    }

    protected Bitmap obtainBitmap(DrawableView paintView) {
        if (viewConfig != null) {
            // RGB_565 has no alpha channel, so the bitmap is first filled white, giving the
            // strokes a white background before the view draws onto it.
            Bitmap sourceBitmap = Bitmap.createBitmap(viewConfig.getCanvasWidth(), viewConfig.getCanvasHeight(), Bitmap.Config.RGB_565);
            //修改画布白色背景
            Canvas c = new Canvas(sourceBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(0, 0, c.getWidth(), c.getHeight(), paint);
            return paintView.obtainBitmap(sourceBitmap);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signature);

        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent; a missing path is handled when confirm is pressed.
            signaturePath = intent.getStringExtra("signaturePath");
            signatureSuffix = intent.getStringExtra("signatureSuffix");
        }

        DrawableView paintView = (DrawableView) findViewById(R.id.paintView);

        Button cancelButton = (Button) findViewById(R.id.buttonCancel);
        Button confirmButton = (Button) findViewById(R.id.buttonConfirm);
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.shape_button_disable);

        // Shared by the back row and the back image; finishing without setResult leaves the caller
        // with RESULT_CANCELED.
        View.OnClickListener onClickListener = (View.OnClickListener) view -> SignatureActivity.this.finish();

        LinearLayout backBtn = this.findViewById(R.id.button_back);
        backBtn.setOnClickListener(onClickListener);

        View backImageBtn = this.findViewById(R.id.button_back_img);
        backImageBtn.setOnClickListener(onClickListener);

        ImageView mEraser = (ImageView) findViewById(R.id.icEraser);

        initPaintView(paintView);

        mEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空画布
                paintView.clear();
            }
        });

        //取消编辑按钮，关闭当前页面
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignatureActivity.this.finish();
            }
        });

        //启用确认按钮
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundResource(R.drawable.shape_button_primary);

        //保存签名图片并返回路径
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit signaturePath from the intent wins; otherwise a temporary path is
                // generated when confirm is pressed.
                String alignedPath = signaturePath;
                if (TextUtils.isEmpty(alignedPath)) {
                    alignedPath = getImageSavePath(signatureSuffix);
                }
                CLog.i(TAG, "Final signature save path is  " + alignedPath);

                //取Bitmap,并保存图片
                Bitmap bitmap = obtainBitmap(paintView);
                // The file is written as PNG at the chosen path before the path is returned, so
                // the caller can read it as soon as it gets the result.
                FileHelper.saveBitmapToFile(bitmap, alignedPath, Bitmap.CompressFormat.PNG);

                //将图片路径返回
                Intent intent = new Intent();//数据是使用Intent返回
                //可以通过data.getExtras().get("path")获取图片地址
                intent.putExtra("path", alignedPath);

                //设置Intent对象中的resultCode和data。调用Activity根据不同的resultCode来判断不同的ResultCode，再执行相应的操作
                setResult(Activity.RESULT_OK, intent);//RESULT_OK是一个resultCode
                finish();//此方法一调用就会直接结束该Acitivity

            }
        });
    }

}
