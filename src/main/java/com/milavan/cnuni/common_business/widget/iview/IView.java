/*
 * Contract for screens that show a progress mask and toast messages.
 */
package com.milavan.cnuni.common_business.widget.iview;

public interface IView
{
    void showProgressMask(boolean bShow);

    void showToast(String msg);

    void showToast(int stringResId);
}
