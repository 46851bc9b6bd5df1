/*
 * Holds the description of one popup in public fields. GlobalPopup reads winSize, canClose,
 * closeStrategy, title, content, countdown, actions, picUrl, picLocation and the rich-text fields
 * when building a dialog. countdown is kept as text and parsed to a long per button.
 */
package com.milavan.cnuni.service.login;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because showNextPop passes the whole DTO through a Bundle with putSerializable.
 */
public class GlobalPopupDTO implements Serializable{

    /**
     * 站内信id
     */
    public String id;

    /**
     * 窗口大小
     */
    public int winSize;

    /**
     * 弹窗类型
     */
    public String type;

    /**
     * bizType
     */
    public int bizType;

    /**
     * 是否是弹窗
     */
    public boolean isPopWindow;

    /**
     * 是否必读
     */
    public boolean mustRead;

    /**
     * 是否支持点击弹窗外面以及back取消弹窗
     */
    public boolean canClose;

    /**
     * 关闭弹窗策略
     */
    public String closeStrategy;

    /**
     * 关闭策略value
     */
    public String closeValue;

    /**
     * 弹窗标题
     */
    public String title;

    /**
     * 弹窗内容
     */
    public String content;

    /**
     * 倒计时
     */
    public String countdown;

    /**
     * 弹窗按钮
     */
    public List<GlobalPopuoAction> actions;

    /**
     * 弹窗图片url
     */
    public String picUrl;

    /**
     * 富文本
     */
    public boolean isRichText;

    /**
     * 富文本html
     */
    public String richTextHtml;

    /**
     * 图片位置: 1-顶部; 2-中部
     */
    public int picLocation;

    /**
     * 特征信息
     */
    public Feature feature;


    /**
     * Also Serializable, since the DTO holds it and serializes it along with itself.
     */
    public static class Feature implements Serializable{
        public String duration;
    }

}
