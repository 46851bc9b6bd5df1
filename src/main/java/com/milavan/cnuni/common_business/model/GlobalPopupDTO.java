/*
 * Data object for a global popup: identity and type fields, an optional image and its position, a
 * plain-text or rich-text body, a title, a list of button actions, close rules, and a feature
 * block with a duration. It implements the MTOP data marker and Serializable.
 */
package com.milavan.cnuni.common_business.model;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 全局弹窗DTO
 */
public class GlobalPopupDTO implements IMTOPDataObject, Serializable{
    public int winSize;

    /**
     * 弹窗id
     */
    public String id;

    /**
     * 图片地址
     */
    public String picUrl;

    /**
     * 图片位置
     */
    public int picLocation;

    public String type;

    public boolean isPopWindow;

    public int bizType;

    /**
     * 倒计时
     */
    public String countdown;

    /**
     * 关闭策略
     */
    public String  closeStrategy;

    /**
     * 关闭策略的值
     */
    public String   closeValue;

    /**
     * 页面是否包含富文本的标志位
     */
    public boolean isRichText;

    /**
     * 富文本内容
     */
    public String  richTextHtml;

    /**
     * 弹窗标题
     */
    public String title;
    /**
     * 弹窗按钮动作
     */
    public List<GlobalPopuoAction> actions;
    /**
     * 文本内容
     */
    public String  content;
    /**
     * 是否必读
     */
    public boolean mustRead;

    /**
     * 是否可关闭
     */
    public boolean canClose;
    /**
     * Java serialization of the popup requires Feature and GlobalPopuoAction to be Serializable,
     * because the popup holds them in non-transient fields.
     */
    public static class Feature implements Serializable{

        public String  duration;
    }
    public Feature feature;

}
