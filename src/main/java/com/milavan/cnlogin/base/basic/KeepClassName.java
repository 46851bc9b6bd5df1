/*
 * Member-less marker annotation; no retention or target is declared.
 */
package com.milavan.cnlogin.base.basic;

public @interface KeepClassName {
}
