/*
 * Contract for objects that supply a string tag on request.
 */
package com.milavan.cs.listener;

public interface GetClassTag {

    String getClassTag();
}
