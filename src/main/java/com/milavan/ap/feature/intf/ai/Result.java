/*
 * Holds one classification label with its score, passed in lists to ClassifyCallback.onResult.
 */
package com.milavan.ap.feature.intf.ai;

import androidx.annotation.Keep;

@Keep
public class Result {
    public Result(String label, float score) {
        this.label = label;
        this.score = score;
    }
    public String label;
    public float score;

}
