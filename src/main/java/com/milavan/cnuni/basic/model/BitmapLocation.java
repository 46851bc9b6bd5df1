/*
 * Plain holder for a rectangle's position and size, plus an ordering value.
 */
package com.milavan.cnuni.basic.model;

public final class BitmapLocation {
    public Integer left;
    public Integer top;
    public Integer w;
    public Integer h;
    /**
     * The four-argument constructor leaves this null.
     */
    public Integer sort;

    public BitmapLocation() {
    }
    public BitmapLocation(Integer left, Integer top, Integer w, Integer h) {
        this.left = left;
        this.top = top;
        this.w = w;
        this.h = h;
    }
}
