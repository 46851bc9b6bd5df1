/*
 * Shows one picture full-screen from a URL passed in the launching intent under KEY_PIC_INFO,
 * loaded with Glide into a single image view. Tapping anywhere on the enclosing layout or pressing
 * back closes the screen with the same pair of transition animations. initView has to run after
 * setContentView so that the three view fields are found in this layout.
 */
package com.milavan.cnuni.service.customview.widgets.album;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.service.base.BasePresenter;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.base.BaseRoboActivity;
import com.milavan.cnuni.ui.toolkit.image.ThumbnailsUtil;

import java.util.List;

/***
 * 放大显示图片的界面
 */
public class MagnifyPictureActivity extends BaseRoboActivity {
    public static final String KEY_PIC_INFO = "is_pic_info";
    RelativeLayout picInfoLayout;
    ImageView picInfo;
    ProgressBar progressBar;

    public void initView(){
        picInfoLayout = (RelativeLayout) this.findViewById(R.id.pic_Info_layout);
        picInfo = (ImageView)this.findViewById(R.id.pic_info_img);
        progressBar = (ProgressBar)this.findViewById(R.id.pic_info_img_bar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify_picture);
        initView();
        Bundle bundle = getIntent().getExtras();
        // If the extras bundle is missing, the call below throws; that exception, like any load
        // error, is caught and printed, so the screen then opens with an empty image view instead
        // of crashing.
        try{
            String picUrl = bundle.getString(KEY_PIC_INFO);

            // The raw URL is passed through ThumbnailsUtil with the value 400 before loading, and
            // the default head drawable shows until Glide has the image.
            Glide.with(this).load(ThumbnailsUtil.getCustomCdnThumbURL(picUrl, 400))
                    .placeholder(R.drawable.default_head_pic)
                    .into(picInfo);
        }catch(Exception e){
            e.printStackTrace();
        }
        picInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition override follows finish so that it applies to this activity as it
                // closes.
                overridePendingTransition(R.anim.pic_info_in,R.anim.pic_info_out);
            }
        });
    }


    @Nullable
    @Override
    public List<BasePresenter> getPresenters() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:{
               finish();
                overridePendingTransition(R.anim.pic_info_in,R.anim.pic_info_out);
                // Returning true consumes the back key, so default handling does not close the
                // screen a second time without the custom animation.
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
