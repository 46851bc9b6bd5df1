package com.milavan.cnuni.common_business.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One line of a tip list as the server sends it: the text, its size in sp (an integer string),
 * its colour, and the spans that style parts of it.
 */
public class TextStyle implements IMTOPDataObject {
    private String text;
    private String textSize;
    private String textColor;
    private List<Span> span;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public List<Span> getSpan() {
        return span;
    }

    public void setSpan(List<Span> span) {
        this.span = span;
    }
}
