/*
 * Plain data holders and callback interfaces for the abnormal-reason action sheet. Each
 * AbnormalInfo carries a key, display text, an explanation and its own click listener, and the
 * result of that listener decides whether the sheet shows the selection.
 */
package com.milavan.cs.task.widget.actionsheet.abnormal.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.milavan.cs.task.widget.actionsheet.abnormal.AbnormalActionSheet;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class AbnormalActionSheetModel {

  @SuperBuilder
  @NoArgsConstructor
  public static class AbnormalInfo {

    /** key */
    public String key;

    /** 原因 */
    public String text;

    /** 原因说明 */
    public String reason;

    /** 选中回调 */
    public OnAbnormalClickListener onAbnormalClickListener;
  }

  @SuperBuilder
  @NoArgsConstructor
  public static class OnAbnormalClickResult {

    /**
     * 是否显示选中状态，如果返回false 需要开发人员在点击事件回调接口：{@link
     * AbnormalActionSheetModel.OnAbnormalClickListener}中自行实现选中状态样式
     */
    public boolean showSelectStatus;
  }

  /**
   * Receives the sheet, the tapped item and its position, and must return a non-null result.
   */
  public interface OnAbnormalClickListener {
    @NonNull
    OnAbnormalClickResult onClick(AbnormalActionSheet sheet, AbnormalInfo info, int position);
  }

  /** 确定回调事件 */
  public interface OnConfirmListener {
    void onConfirm(
        AbnormalActionSheet sheet, AbnormalInfo info, Bitmap picBitmap, String localPicPath);
  }
}
