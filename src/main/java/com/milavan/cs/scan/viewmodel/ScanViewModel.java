/*
 * Holds four independent string values as LiveData in an Android ViewModel, so they outlive
 * configuration changes and can be observed by UI code. Each setter calls setValue on its matching
 * LiveData, which must happen on the main thread, and observers are then notified. The getters
 * return the mutable objects themselves, so callers can also set values directly.
 */
package com.milavan.cs.scan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ScanViewModel extends AndroidViewModel {

    /**
     * Starts with no value, so observers receive nothing until a setter runs.
     */
    private MutableLiveData<String> firstLineValue = new MutableLiveData<>();

    private MutableLiveData<String> secondLineValue = new MutableLiveData<>();

    private MutableLiveData<String> thirdLineValue = new MutableLiveData<>();

    private MutableLiveData<String> fourthLineValue = new MutableLiveData<>();

    public ScanViewModel(@NonNull Application aApplication) {
        super(aApplication);
    }

    public MutableLiveData<String> getFirstLineValue() {
        return firstLineValue;
    }

    public MutableLiveData<String> getFourthLineValue() {
        return fourthLineValue;
    }

    public MutableLiveData<String> getSecondLineValue() {
        return secondLineValue;
    }

    public MutableLiveData<String> getThirdLineValue() {
        return thirdLineValue;
    }

    public void setFirstLineValue(String aValue) {
        this.firstLineValue.setValue(aValue);
    }

    public void setFourthLineValue(String aValue) {
        this.fourthLineValue.setValue(aValue);
    }

    public void setSecondLineValue(String aValue) {
        this.secondLineValue.setValue(aValue);
    }

    public void setThirdLineValue(String aValue) {
        this.thirdLineValue.setValue(aValue);
    }
}
