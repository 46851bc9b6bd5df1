/*
 * View contract for toasts by resource id or text and a progress mask.
 */
package com.milavan.cnuni.basic;

public interface IView {
    void showToast(int resId);
    void showToast(String msg);
    void showProgressMask(boolean isShow);

}
