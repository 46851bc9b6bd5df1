/*
 * Holds the JSON fields a titlebar bridge call may send; each action reads only the fields it
 * needs.
 */
package com.milavan.cnuni.service.bridge.titlebar;

import java.io.Serializable;

public class BeanTitlebar implements Serializable {
    public int visibility;
    public String color;
    public String backgroundColor;
    public String imgUrl;
    public String text;
    public boolean darkMode;
}
