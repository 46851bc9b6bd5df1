/*
 * Reports an added task's success or failure, plus a completion call carrying the outcome.
 */
package com.milavan.ap.feature.intf.offline;

public interface IAddTaskCallback {
    void onAddSuccess(Object task);

    void onAddFailure(String code, String error, Object task);

    void onComplete(boolean success, String code, String error, Object task);
}
