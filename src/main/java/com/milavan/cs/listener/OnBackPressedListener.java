/*
 * Single-method contract answering with a boolean whether a back press is intercepted.
 */
package com.milavan.cs.listener;

public interface OnBackPressedListener {

    boolean onBackPressedIntercept();
}
