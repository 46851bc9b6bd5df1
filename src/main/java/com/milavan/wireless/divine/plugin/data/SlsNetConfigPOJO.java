/*
 * Carries three lists of API strings across an Android Parcel: one for filtering, one whose
 * request and response are reported, and one whose request and response are ignored. writeToParcel
 * writes the lists in a fixed order. The Parcel constructor used by CREATOR and readFromParcel
 * both read them back in that same order, so adding or reordering a field means changing all three
 * places together.
 */
package com.milavan.wireless.divine.plugin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SlsNetConfigPOJO implements Parcelable {
    private List<String> filterApiList;
    private List<String> reportRequestAndResponseApiList;
    private List<String> ignoreRequestAndResponseApiList;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    public List<String> getFilterApiList() {
        return filterApiList;
    }

    public List<String> getIgnoreRequestAndResponseApiList() {
        return ignoreRequestAndResponseApiList;
    }

    public List<String> getReportRequestAndResponseApiList() {
        return reportRequestAndResponseApiList;
    }

    /**
     * Refills an existing instance from a Parcel. A list that was written as null comes back as
     * null, not as an empty list.
     */
    public void readFromParcel(Parcel dest) {
        filterApiList = dest.createStringArrayList();
        reportRequestAndResponseApiList = dest.createStringArrayList();
        ignoreRequestAndResponseApiList = dest.createStringArrayList();
    }

    public void setFilterApiList(List<String> filterApiList) {
        this.filterApiList = filterApiList;
    }

    public void setIgnoreRequestAndResponseApiList(List<String> ignoreRequestAndResponseApiList) {
        this.ignoreRequestAndResponseApiList = ignoreRequestAndResponseApiList;
    }

    public void setReportRequestAndResponseApiList(List<String> reportRequestAndResponseApiList) {
        this.reportRequestAndResponseApiList = reportRequestAndResponseApiList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (filter, report, ignore) is the parcel layout that both readers depend on.
        dest.writeStringList(this.filterApiList);
        dest.writeStringList(this.reportRequestAndResponseApiList);
        dest.writeStringList(this.ignoreRequestAndResponseApiList);
    }

    public SlsNetConfigPOJO() {
    }

    protected SlsNetConfigPOJO(Parcel in) {
        this.filterApiList = in.createStringArrayList();
        this.reportRequestAndResponseApiList = in.createStringArrayList();
        this.ignoreRequestAndResponseApiList = in.createStringArrayList();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances through the Parcel constructor
     * and allocate typed arrays.
     */
    public static final Parcelable.Creator<SlsNetConfigPOJO> CREATOR = new Parcelable.Creator<SlsNetConfigPOJO>() {
        @Override
        public SlsNetConfigPOJO createFromParcel(Parcel source) {
            return new SlsNetConfigPOJO(source);
        }

        @Override
        public SlsNetConfigPOJO[] newArray(int size) {
            return new SlsNetConfigPOJO[size];
        }
    };
}
