/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.drarara.serialportlib;

public interface ScanResultCallback {


}
