/*
 * Gives typed access to the views of the activity_scan layout and to one bindable ScanViewModel
 * variable, leaving the concrete subclass to decide how the model's values reach those views.
 * Every static inflate and bind method ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_scan. When a caller passes no component, DataBindingUtil.getDefaultComponent()
 * is used. The concrete subclass's setData writes mData, and getData reads it back.
 */
package com.milavan.cs.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cs.biz.core.R;
import com.milavan.cs.scan.viewmodel.ScanViewModel;
import com.milavan.cs.widget.titlebar.PageTitleBar;

/**
 * Abstract because setData, and with it the way model values are pushed into the views, lives in
 * the subclass that the inflate and bind methods return.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ConstraintLayout clInfoArea;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final View firstLineDivider;

  @NonNull
  public final TextView firstLineLabel;

  @NonNull
  public final TextView firstLineSubLabel;

  @NonNull
  public final TextView firstLineValue;

  @NonNull
  public final ImageView flashlightView;

  @NonNull
  public final View fourthLineDivider;

  @NonNull
  public final TextView fourthLineLabel;

  @NonNull
  public final TextView fourthLineValue;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final Guideline guidelineH65;

  @NonNull
  public final Guideline guidelineH8;

  @NonNull
  public final Guideline guidelineV10;

  @NonNull
  public final Guideline guidelineV90;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout noScannedDataTipsContainer;

  @NonNull
  public final TextView noScannedDataTipsContent;

  @NonNull
  public final ImageView noScannedDataTipsImage;

  @NonNull
  public final TextView noScannedDataTipsTitle;

  @NonNull
  public final Button optionButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final PageTitleBar pageTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCamera;

  @NonNull
  public final ConstraintLayout scannedDataContainer;

  @NonNull
  public final TextView scannedDataTitle;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final View secondLineDivider;

  @NonNull
  public final TextView secondLineLabel;

  @NonNull
  public final TextView secondLineValue;

  @NonNull
  public final View thirdLineDivider;

  @NonNull
  public final TextView thirdLineLabel;

  @NonNull
  public final TextView thirdLineValue;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView tvMailNo;

  @NonNull
  public final View view;

  @Bindable
  protected ScanViewModel mData;

  /**
   * Arguments are positional and match no names at the call site. Swapping two of the same type,
   * for example two TextViews, still compiles but binds the wrong view. _localFieldCount is the
   * number of observable slots the superclass tracks for this binding.
   */
  protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, FrameLayout cameraContainer, ConstraintLayout clInfoArea,
      ImageButton clearButton, TextView confirmButton, View firstLineDivider,
      TextView firstLineLabel, TextView firstLineSubLabel, TextView firstLineValue,
      ImageView flashlightView, View fourthLineDivider, TextView fourthLineLabel,
      TextView fourthLineValue, Guideline guideline9, Guideline guidelineH65, Guideline guidelineH8,
      Guideline guidelineV10, Guideline guidelineV90, ImageView imageView2,
      ConstraintLayout noScannedDataTipsContainer, TextView noScannedDataTipsContent,
      ImageView noScannedDataTipsImage, TextView noScannedDataTipsTitle, Button optionButton,
      TextView pageTitle, PageTitleBar pageTitleBar, RecyclerView recyclerView,
      RecyclerView recyclerViewCamera, ConstraintLayout scannedDataContainer,
      TextView scannedDataTitle, EditText searchEdit, ConstraintLayout searchLayout,
      View secondLineDivider, TextView secondLineLabel, TextView secondLineValue,
      View thirdLineDivider, TextView thirdLineLabel, TextView thirdLineValue, TextView totalValue,
      TextView tvMailNo, View view) {
    // The superclass gets the component, root and slot count before any view field is set. The
    // view fields are then copied one to one from the arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cameraContainer = cameraContainer;
    this.clInfoArea = clInfoArea;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
    this.firstLineDivider = firstLineDivider;
    this.firstLineLabel = firstLineLabel;
    this.firstLineSubLabel = firstLineSubLabel;
    this.firstLineValue = firstLineValue;
    this.flashlightView = flashlightView;
    this.fourthLineDivider = fourthLineDivider;
    this.fourthLineLabel = fourthLineLabel;
    this.fourthLineValue = fourthLineValue;
    this.guideline9 = guideline9;
    this.guidelineH65 = guidelineH65;
    this.guidelineH8 = guidelineH8;
    this.guidelineV10 = guidelineV10;
    this.guidelineV90 = guidelineV90;
    this.imageView2 = imageView2;
    this.noScannedDataTipsContainer = noScannedDataTipsContainer;
    this.noScannedDataTipsContent = noScannedDataTipsContent;
    this.noScannedDataTipsImage = noScannedDataTipsImage;
    this.noScannedDataTipsTitle = noScannedDataTipsTitle;
    this.optionButton = optionButton;
    this.pageTitle = pageTitle;
    this.pageTitleBar = pageTitleBar;
    this.recyclerView = recyclerView;
    this.recyclerViewCamera = recyclerViewCamera;
    this.scannedDataContainer = scannedDataContainer;
    this.scannedDataTitle = scannedDataTitle;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.secondLineDivider = secondLineDivider;
    this.secondLineLabel = secondLineLabel;
    this.secondLineValue = secondLineValue;
    this.thirdLineDivider = thirdLineDivider;
    this.thirdLineLabel = thirdLineLabel;
    this.thirdLineValue = thirdLineValue;
    this.totalValue = totalValue;
    this.tvMailNo = tvMailNo;
    this.view = view;
  }

  /**
   * Implementations store the model and schedule a rebind. Passing null clears the model, so bound
   * views get null values on the next pass.
   */
  public abstract void setData(@Nullable ScanViewModel data);

  /**
   * Returns whatever the last setData stored, or null if it was never called.
   */
  @Nullable
  public ScanViewModel getData() {
    return mData;
  }

  /**
   * Same as the four-argument form but uses the default binding component. With attachToRoot
   * false, root only supplies layout parameters to the inflated view.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always passes a null root and false for attaching. The returned binding's root view therefore
   * has no parent until the caller adds it.
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }

  /**
   * Every inflate path ends here or in the overload above. The layout id is fixed, so this class
   * can only wrap activity_scan.
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated activity_scan view tree, using the default component.
   */
  public static ActivityScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_scan. ViewDataBinding.bind chooses the binding
    // class from the layout id given here.
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }
}
