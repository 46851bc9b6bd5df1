/*
 * Holds the fields of one global popup: texts, actions, close and must-read flags, countdown,
 * sizes and a nested Feature with a duration, as a Serializable MTOP data object.
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPopupDTO implements IMTOPDataObject, Serializable {

    public String id;
    public String title;
    public String content;

    public String type;

    public List<GlobalPopuoAction> actions;
    public boolean isPopWindow;

    public boolean mustRead;
    public String closeValue;
    public boolean canClose;

    public String countdown;

    public int bizType;

    public int winSize;

    public Feature feature;

    public static class Feature implements Serializable {
        public String duration;
    }
}
