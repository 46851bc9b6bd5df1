/*
 * Declares one callback, afterCheck, taking no arguments and returning nothing.
 */
package com.milavan.cnlogin.biz.common.biz;

public interface IActionCheck {

	public void afterCheck();
}
