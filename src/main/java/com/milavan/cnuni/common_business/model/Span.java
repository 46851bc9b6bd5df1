/*
 * Describes a styled range of text by start and end indices, a style string and a what string, as
 * an MTOP data object with plain getters and setters. Nothing checks that start is at or before
 * end, or that either index falls within any text, so code that applies the span must check the
 * bounds.
 */
package com.milavan.cnuni.common_business.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Span implements IMTOPDataObject{
    private int end;
    private int start;
    private String style;
    private String what;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getStyle() {
        return style;
    }

    public String getWhat() {
        return what;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setWhat(String what) {
        this.what = what;
    }
}
