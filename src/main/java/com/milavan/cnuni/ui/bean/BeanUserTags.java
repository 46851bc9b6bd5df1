/*
 * Serializable data holder for user tags, grouped into three lists of BeanTag entries. Each entry
 * carries string fields and a voice flag, and no behaviour is defined here beyond the two string
 * constants.
 */
package com.milavan.cnuni.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户标签
 */
public class BeanUserTags implements Serializable {

    public static final String DIV_TAG = "tag";
    public static final String DIV_REC_SOURCE = "recSource";

    public List<BeanTag> sequence;
    public List<BeanTag> mailNo;
    public List<BeanTag> customer;


    public static class BeanTag implements Serializable {
        public String tagId;
        public String div;
        public String priority;
        public String type;
        public String tagDesc;
        public String tag;
        public boolean voice;
    }

}
