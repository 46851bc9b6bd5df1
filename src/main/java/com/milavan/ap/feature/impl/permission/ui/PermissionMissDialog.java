/*
 * Shows a bottom-anchored dialog when a permission is still denied, with a title image, main and
 * sub texts and two buttons. Setup matches the explanation dialog: transparent style, no title,
 * full-width window, then view lookup by id. PermissionActivity sets the texts, wires one button
 * to the app settings screen and the other to refusal.
 */
package com.milavan.ap.feature.impl.permission.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.milavan.ap.feature.impl.R;

public class PermissionMissDialog extends AppCompatDialog {

  private ImageView mIvTitleImage;
  private TextView mTvMainContent;
  private TextView mTvSubContent;
  private Button btnConfirm;
  private Button btnCancel;

  public PermissionMissDialog(Context context) {
    super(context, R.style.TransparentDialog);
    // 去掉dialog 标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    // 设置全屏
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    View view = getLayoutInflater().inflate(R.layout.dialog_permission_miss, null);
    setContentView(view);
    initView(view);
  }

  public void initView(View rootView) {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    // 获取屏幕的宽高
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    int screen_width = dm.widthPixels;
    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
    // The width override uses the params added by setContentView in the constructor, so initView
    // only works after that call.
    layoutParams.width = screen_width;
    mIvTitleImage = (ImageView) findViewById(R.id.iv_title_image);
    mTvMainContent = (TextView) findViewById(R.id.tv_main_content);
    mTvSubContent = (TextView) findViewById(R.id.tv_sub_content);
    btnConfirm = (Button) findViewById(R.id.btn_confirm);
    btnCancel = (Button) findViewById(R.id.btn_cancel);

  }

  public void setTitleImage(@Nullable int resId) {
    // Each setter does nothing when the layout has no view with its id.
    if (mIvTitleImage != null) {
      mIvTitleImage.setImageResource(resId);
    }
  }

  public void setMainContent(@Nullable CharSequence text) {
    if (mTvMainContent != null) {
      mTvMainContent.setText(text);
    }
  }

  /**
   * In PermissionActivity the negative slot holds the settings button and the positive slot holds
   * the refuse button.
   */
  public void setNegativeButton(CharSequence text, View.OnClickListener onClickListener) {
    if (btnCancel != null) {
      btnCancel.setText(text);
      btnCancel.setOnClickListener(onClickListener);
    }
  }

  public void setPositiveButton(CharSequence text, View.OnClickListener onClickListener) {
    if (btnConfirm != null) {
      btnConfirm.setText(text);
      btnConfirm.setOnClickListener(onClickListener);
    }
  }

  public void setSubContent(String content) {
    if (mTvSubContent != null) {
      mTvSubContent.setText(content);
    }
  }
}
