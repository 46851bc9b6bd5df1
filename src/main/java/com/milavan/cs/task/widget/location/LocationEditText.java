/*
 * Keeps a text field together with the location entry chosen for it and a tag marking which role
 * the field plays, such as the start point. Selecting an entry writes its title into the text,
 * while typing in the field leaves the stored entry untouched. Callers check hasText for typed
 * input and hasValidAddress for a picked entry that carries coordinates.
 */
package com.milavan.cs.task.widget.location;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.milavan.cs.mtop.dto.AddressDTO;
import com.milavan.cs.task.model.LocationHistoryInfoVO;
import com.milavan.cs.task.model.LocationTagEnum;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class LocationEditText extends AppCompatEditText {

    protected LocationHistoryInfoVO locationHistoryInfoVO;
    private LocationTagEnum locationTag;

    public LocationEditText(Context context) {
        super(context);
    }

    public LocationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清空已选地址.
     */
    public void clearLocationHistoryInfoVO() {
        // Only the stored entry is dropped; the displayed text stays as it is.
        this.locationHistoryInfoVO = null;
    }

    public LocationHistoryInfoVO getLocationHistoryInfoVO() {
        return locationHistoryInfoVO;
    }

    public LocationTagEnum getLocationTag() {
        return locationTag;
    }

    /**
     * Returns the typed text with surrounding whitespace removed, or an empty string when there is
     * no Editable, so callers never get null.
     */
    public String getStringText() {
        Editable editable = getText();
        if (editable == null) {
            return "";
        }
        return editable.toString().trim();
    }

    /**
     * 是否有输入文字.
     */
    public boolean hasText() {
        // A field holding only spaces counts as empty because getStringText trims first.
        return TextUtils.isEmpty(getStringText()) == false;
    }

    /**
     * 是否有已选择的有效地址.
     */
    public boolean hasValidAddress() {
        // Valid means the entry, its address, and non-empty latitude and longitude strings all
        // exist; an entry missing either coordinate fails.
        if (this.locationHistoryInfoVO == null) {
            return false;
        }

        AddressDTO addressDTO = this.locationHistoryInfoVO.address;
        if (addressDTO == null) {
            return false;
        }

        if (TextUtils.isEmpty(addressDTO.getLatitude())) {
            return false;
        }

        if (TextUtils.isEmpty(addressDTO.getLongitude())) {
            return false;
        }

        return true;
    }

    public void init(Param param) {
        // Copies only the tag; the stored entry and the text are not touched.
        this.locationTag = param.locationTag;
    }

    public boolean isStartLocation() {
        return this.locationTag == LocationTagEnum.StartLocation;
    }

    public void setLocationHistoryInfoVO(LocationHistoryInfoVO locationHistoryInfoVO) {
        this.locationHistoryInfoVO = locationHistoryInfoVO;
        // Passing null also clears the text, so the field and the stored entry stay in step.
        if (this.locationHistoryInfoVO != null) {
            setText(locationHistoryInfoVO.title);
        } else {
            setText(null);
        }
    }

    public void setLocationTag(LocationTagEnum locationTag) {
        this.locationTag = locationTag;
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class Param {

        public LocationTagEnum locationTag;

    }
}
