/*
 * Shows a list of abnormal reasons as RecyclerView rows and keeps at most one of them highlighted.
 * The selected index is kept in selectedPosition, and the row view currently drawn as selected is
 * kept in currentHolder. Binding and clicks both go through setItemSelected, which first restores
 * the old holder's normal colour and hides its icon, then styles the new one. A click reports the
 * position and item to the optional listener, highlights the row and records its position.
 */
package com.milavan.cs.task.widget.actionsheet.abnormal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.task.widget.actionsheet.abnormal.model.AbnormalActionSheetModel.AbnormalInfo;

import java.util.List;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import org.apache.commons.collections4.CollectionUtils;

/** Action Sheet 适配器 */
public class ActionSheetAbnormalAdapter
    extends RecyclerView.Adapter<ActionSheetAbnormalAdapter.ViewHolder> {

  private static final String TAG = "ActionSheetAbnormalAdapter";

  protected List<AbnormalInfo> abnormalInfoList;

  /**
   * -1 means no row is selected; the constructor replaces it with defaultSelectIndex when one is
   * given, without checking it against the list size.
   */
  protected int selectedPosition = -1;
  /**
   * Holder last styled as selected; it stays null until a row is first highlighted, and it is the
   * holder that setItemPreUnSelected resets.
   */
  protected ViewHolder currentHolder;

  protected Integer defaultSelectIndex;

  protected OnItemClickListener mItemClickListener;

  private final Context mContext;

  public ActionSheetAbnormalAdapter(Param param, Context context) {
    this.abnormalInfoList = param.abnormalInfoList;
    if (param.defaultSelectIndex != null) {
      selectedPosition = param.defaultSelectIndex;
    }
    this.mContext = context;
    this.defaultSelectIndex = param.defaultSelectIndex;
  }

  @Override
  public int getItemCount() {
    // CollectionUtils.size returns 0 for a null list, so a Param without data gives an empty list
    // instead of an exception.
    return CollectionUtils.size(abnormalInfoList);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setItemClickListener(OnItemClickListener mItemClickListener) {
    this.mItemClickListener = mItemClickListener;
  }

  protected void setItemPreUnSelected() {

    // Nothing has been highlighted yet, so there is no previous row to reset.
    if (this.currentHolder == null) {
      return;
    }

    final TextView textView = this.currentHolder.textView;
    textView.setTextColor(mContext.getResources().getColor(R.color.design_abnormal_reason_normal));

    this.currentHolder.selectedIcon.setVisibility(View.GONE);
  }

  protected void setItemSelected(@NonNull ViewHolder holder) {
    // Any exception while styling is printed and swallowed, so a click or bind does not fail
    // because of it.
    try {
      // 之前的
      setItemPreUnSelected();
      // 当前的
      this.currentHolder = holder;
      final TextView textView = holder.textView;
      textView.setTextColor(mContext.getResources().getColor(R.color.design_abnormal_reason_select));
      this.currentHolder.selectedIcon.setVisibility(View.VISIBLE);
    } catch (Exception e) {
       e.printStackTrace();
    }
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView")
      int position) {
    final AbnormalInfo abnormalInfo = abnormalInfoList.get(position);
    holder.textView.setText(abnormalInfo.text);
    // The lambda keeps the position captured at bind time; the @SuppressLint on the parameter
    // silences the lint warning about this.
    holder.itemView.setOnClickListener(
        (v) -> {
          try {
            CLog.i(
                "",
                TAG,
                "选择的异常："
                    + abnormalInfo.key
                    + ","
                    + abnormalInfo.text
                    + ",selectedPosition="
                    + selectedPosition
                    + ",position="
                    + position);
            // The listener is optional and runs before the row is restyled.
            if (mItemClickListener != null) {
              mItemClickListener.onItemClick(position, abnormalInfo);
            }
            setItemSelected(holder);
          } finally {
            // Placed in finally so the clicked position is recorded even if logging, the listener
            // or styling throws; clicking row 2 while row 0 is selected leaves selectedPosition at
            // 2.
            selectedPosition = position;
          }
        });

    // Holders are recycled, so every bind sets the style explicitly: the selected position is
    // highlighted and becomes currentHolder, and any other row is reset to the normal colour with
    // its icon hidden.
    if (selectedPosition == position) {
      setItemSelected(holder);
    } else {
      holder.textView.setTextColor(
          mContext.getResources().getColor(R.color.design_abnormal_reason_normal));
      holder.selectedIcon.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view =
        inflater.inflate(R.layout.action_sheet_abnormal_list_item, parent, false);
    return new ViewHolder(view);
  }

  public interface OnItemClickListener {
    void onItemClick(int position, AbnormalInfo abnormalInfo);
  }

  /**
   * Caches the text and icon views, looked up once per inflated row.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;
    private final ImageView selectedIcon;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.action_sheet_item_tv);
      selectedIcon = itemView.findViewById(R.id.img_selected);
    }
  }

  /**
   * Construction input for the adapter; a null defaultSelectIndex leaves no row preselected.
   */
  @SuperBuilder
  @NoArgsConstructor
  public static class Param {

    /** 数据 */
    public List<AbnormalInfo> abnormalInfoList;

    /** 默认选中 */
    public Integer defaultSelectIndex;
  }
}
