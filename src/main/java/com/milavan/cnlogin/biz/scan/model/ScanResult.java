/*
 * Empty result type with no fields or behaviour of its own.
 */
package com.milavan.cnlogin.biz.scan.model;

public class ScanResult {
}
