/*
 * Maps the activity_scan view tree into a 42-slot array, hands each slot to the base class fields,
 * and keeps four TextViews (firstLineValue to fourthLineValue) in step with four LiveData<String>
 * on ScanViewModel. Changes are recorded as bits in mDirtyFlags: bits 0 to 3 for the four
 * LiveData, bit 4 for a new model, bit 5 for invalidateAll. requestRebind then leads to
 * executeBindings. That method snapshots and clears the bits under the object lock, re-reads and
 * re-registers only the LiveData whose mask matches, and writes the strings. Every mutation of
 * mDirtyFlags happens inside synchronized(this), so it is consistent with the snapshot.
 */
package com.milavan.cs.biz.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cs.biz.core.BR;
import com.milavan.cs.biz.core.R;

public class ActivityScanBindingImpl extends ActivityScanBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Only slots 5 to 41 appear here. The
     * constructor reads slot 0 as the root ConstraintLayout and slots 1 to 4 as the four value
     * TextViews, which carry no entry in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraContainer, 5);
        sViewsWithIds.put(R.id.guideline_v10, 6);
        sViewsWithIds.put(R.id.guideline_v90, 7);
        sViewsWithIds.put(R.id.guideline_h8, 8);
        sViewsWithIds.put(R.id.guideline_h65, 9);
        sViewsWithIds.put(R.id.guideline9, 10);
        sViewsWithIds.put(R.id.pageTitleBar, 11);
        sViewsWithIds.put(R.id.backButton, 12);
        sViewsWithIds.put(R.id.pageTitle, 13);
        sViewsWithIds.put(R.id.search_layout, 14);
        sViewsWithIds.put(R.id.search_edit, 15);
        sViewsWithIds.put(R.id.clear_button, 16);
        sViewsWithIds.put(R.id.confirm_button, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.flashlightView, 19);
        sViewsWithIds.put(R.id.cl_info_area, 20);
        sViewsWithIds.put(R.id.view, 21);
        sViewsWithIds.put(R.id.noScannedDataTipsContainer, 22);
        sViewsWithIds.put(R.id.tv_mail_no, 23);
        sViewsWithIds.put(R.id.imageView2, 24);
        sViewsWithIds.put(R.id.noScannedDataTipsImage, 25);
        sViewsWithIds.put(R.id.noScannedDataTipsTitle, 26);
        sViewsWithIds.put(R.id.noScannedDataTipsContent, 27);
        sViewsWithIds.put(R.id.scannedDataContainer, 28);
        sViewsWithIds.put(R.id.scannedDataTitle, 29);
        sViewsWithIds.put(R.id.firstLineLabel, 30);
        sViewsWithIds.put(R.id.totalValue, 31);
        sViewsWithIds.put(R.id.firstLineSubLabel, 32);
        sViewsWithIds.put(R.id.recyclerViewCamera, 33);
        sViewsWithIds.put(R.id.firstLineDivider, 34);
        sViewsWithIds.put(R.id.secondLineLabel, 35);
        sViewsWithIds.put(R.id.secondLineDivider, 36);
        sViewsWithIds.put(R.id.thirdLineLabel, 37);
        sViewsWithIds.put(R.id.thirdLineDivider, 38);
        sViewsWithIds.put(R.id.fourthLineLabel, 39);
        sViewsWithIds.put(R.id.fourthLineDivider, 40);
        sViewsWithIds.put(R.id.optionButton, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root's tree and fills an Object array of 42 entries. That covers slots
     * 0 through 41, so the count must grow if a slot is added to sViewsWithIds.
     */
    public ActivityScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the superclass is the number of observable slots. It must match the four
     * cases in onFieldChange and the slot ids 0 to 3 used with updateLiveDataRegistration. Each
     * array index must agree with sViewsWithIds: for example, backButton reads bindings[12]
     * because R.id.backButton maps to 12.
     */
    private ActivityScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[41]
            , (android.widget.TextView) bindings[13]
            , (com.milavan.cs.widget.titlebar.PageTitleBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[21]
            );
        // The root and the four value TextViews were located without an id entry, and their tags
        // are reset to null once they are held in fields.
        this.firstLineValue.setTag(null);
        this.fourthLineValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondLineValue.setTag(null);
        this.thirdLineValue.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills all four texts even before
        // setData is called.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it. This is enough because bit 5 lies inside every mask in
     * executeBindings: 0x20 & 0x31, 0x32, 0x34 and 0x38 are all non-zero, so every block re-runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. There are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.data and returns false for any other id without touching state. An object of
     * the wrong type for BR.data fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.milavan.cs.scan.viewmodel.ScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 4 (0x10), which appears in all four masks (0x31, 0x32, 0x34, 0x38). A new model
     * therefore re-reads all four LiveData and moves each observer registration to the new model's
     * LiveData. notifyPropertyChanged lets observers of this binding's own data property react.
     */
    @Override
    public void setData(@Nullable com.milavan.cs.scan.viewmodel.ScanViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Slot 0 is secondLineValue, 1
     * is thirdLineValue, 2 is firstLineValue and 3 is fourthLineValue, which is not line order.
     * Any other id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataSecondLineValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataThirdLineValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataFirstLineValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataFourthLineValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all, which sets bit 0. The 0x31 mask then refreshes
     * only secondLineValue. Returning true tells the superclass a rebind is needed.
     */
    private boolean onChangeDataSecondLineValue(androidx.lifecycle.MutableLiveData<java.lang.String> DataSecondLineValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the second line, but sets bit 1, which only the 0x32 block tests.
     */
    private boolean onChangeDataThirdLineValue(androidx.lifecycle.MutableLiveData<java.lang.String> DataThirdLineValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2, which only the 0x34 block for firstLineValue tests.
     */
    private boolean onChangeDataFirstLineValue(androidx.lifecycle.MutableLiveData<java.lang.String> DataFirstLineValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3, which only the 0x38 block for fourthLineValue tests.
     */
    private boolean onChangeDataFourthLineValue(androidx.lifecycle.MutableLiveData<java.lang.String> DataFourthLineValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSecondLineValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataFirstLineValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataThirdLineValue = null;
        java.lang.String dataFourthLineValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataSecondLineValue = null;
        com.milavan.cs.scan.viewmodel.ScanViewModel data = mData;
        java.lang.String dataFirstLineValueGetValue = null;
        java.lang.String dataThirdLineValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> dataFourthLineValue = null;

        // 0x3f covers bits 0 to 5. When none are set, this reads nothing from the model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs when secondLineValue changed (0x1), the model was replaced (0x10) or everything
            // was invalidated (0x20). For example, dirtyFlags 0x4 skips this block, since 0x4 &
            // 0x31 is 0.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (data != null) {
                        // read data.secondLineValue
                        dataSecondLineValue = data.getSecondLineValue();
                    }
                    // Called even when the model or LiveData is null. Slot 0 then observes the
                    // current LiveData, or stops observing when it is null, so a replaced model's
                    // LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, dataSecondLineValue);


                    // With no model or no LiveData, the string stays null, and that null is what
                    // gets written to the TextView.
                    if (dataSecondLineValue != null) {
                        // read data.secondLineValue.getValue()
                        dataSecondLineValueGetValue = dataSecondLineValue.getValue();
                    }
            }
            // Mirrors the block above for slot 1, thirdLineValue, under mask 0x32.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (data != null) {
                        // read data.thirdLineValue
                        dataThirdLineValue = data.getThirdLineValue();
                    }
                    updateLiveDataRegistration(1, dataThirdLineValue);


                    if (dataThirdLineValue != null) {
                        // read data.thirdLineValue.getValue()
                        dataThirdLineValueGetValue = dataThirdLineValue.getValue();
                    }
            }
            // Mirrors it for slot 2, firstLineValue, under mask 0x34.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (data != null) {
                        // read data.firstLineValue
                        dataFirstLineValue = data.getFirstLineValue();
                    }
                    updateLiveDataRegistration(2, dataFirstLineValue);


                    if (dataFirstLineValue != null) {
                        // read data.firstLineValue.getValue()
                        dataFirstLineValueGetValue = dataFirstLineValue.getValue();
                    }
            }
            // Mirrors it for slot 3, fourthLineValue, under mask 0x38.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (data != null) {
                        // read data.fourthLineValue
                        dataFourthLineValue = data.getFourthLineValue();
                    }
                    updateLiveDataRegistration(3, dataFourthLineValue);


                    if (dataFourthLineValue != null) {
                        // read data.fourthLineValue.getValue()
                        dataFourthLineValueGetValue = dataFourthLineValue.getValue();
                    }
            }
        }
        // The writes reuse the same masks as the reads, so each TextView is touched only when its
        // value was re-read. The adapter leaves the view alone when the new text equals the
        // current one.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLineValue, dataFirstLineValueGetValue);
        }
        // Writes fourthLineValue's text when bit 3, 4 or 5 was set.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthLineValue, dataFourthLineValueGetValue);
        }
        // Writes secondLineValue's text when bit 0, 4 or 5 was set.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLineValue, dataSecondLineValueGetValue);
        }
        // Writes thirdLineValue's text when bit 1, 4 or 5 was set.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLineValue, dataThirdLineValueGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.secondLineValue
        flag 1 (0x2L): data.thirdLineValue
        flag 2 (0x4L): data.firstLineValue
        flag 3 (0x8L): data.fourthLineValue
        flag 4 (0x10L): data
        flag 5 (0x20L): null
    flag mapping end*/
}
