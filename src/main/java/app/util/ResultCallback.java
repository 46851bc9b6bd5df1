/*
 * Callback interface that receives a single CallResult through onResult.
 */
package app.util;

public interface ResultCallback {
    public void onResult(CallResult result);
}
