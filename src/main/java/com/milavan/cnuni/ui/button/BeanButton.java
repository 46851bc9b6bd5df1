/*
 * Plain data object for one button that implements the mtop data-object interface. Its public
 * fields hold display, request, tracking, timing and text-style values, and the one-argument
 * constructor sets only the label.
 */
package com.milavan.cnuni.ui.button;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 统一按钮点击返回数据结构
 */
public class BeanButton implements IMTOPDataObject {

    public String name; // 按钮文案
    public boolean enable;// 是否可用，true可用
    public String apiName; // api名
    public String apiVersion;// 版本号
    public String actionType;// 按钮对应类型
    public String parameters;// 需要请求的参数
    public HashMap<String,String> utArgs; // 埋点参数
    public String utCtrlClicked; // 控件埋点
    /**
     * A Boolean wrapper, so it can be null. StationCommonButtonGroup applies the top-level style
     * for true and the third-level style for false, and changes neither for null.
     */
    public Boolean highlight; // 是否高亮
    public String link;// 跳转链接
    public long countDown; // 倒计时时长
    public long redoValue; // 重新执行时长

    public String extraJsonString; // 携带的额外参数
    /**
     * Zero means the button keeps its default text size.
     */
    public int buttonTextSize; //文字大小
    public String buttonTextColor; //文字颜色
    public String actionFeedBack;

    public BeanButton() {
    }

    public BeanButton(String name) {
        this.name = name;
    }

}
