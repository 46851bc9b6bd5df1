/*
 * Pairs a type key with a display label; equality and hash use only type, so two items with the
 * same type but different labels count as equal.
 */
package com.milavan.ap.feature.impl.offline.model;

import androidx.annotation.Keep;

@Keep
public class SpinnerItem {
    public SpinnerItem(String type, String label){
        this.type = type;
        this.label = label;
    }

    public String type;

    public String label;

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof SpinnerItem)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        return (((SpinnerItem)obj).type).equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
