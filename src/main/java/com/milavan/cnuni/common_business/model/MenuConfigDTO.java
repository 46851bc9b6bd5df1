/*
 * One settings-menu entry, which can hold child entries of the same type to form a tree. It
 * extends the setting-center row base, so it can share a list with MenuConfigTitleDTO headers, and
 * it implements the MTOP data marker. Besides the fields it receives, it keeps UI state in
 * localSelected and isEdit.
 */
package com.milavan.cnuni.common_business.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 设置项 数据结构
 */
public class MenuConfigDTO extends BeanSettingCenterAbstract implements IMTOPDataObject {

    private String code;

    private String subscript;

    private String icon;
    private String selectedIcon;
    private String name;

    /**
     * Null for an entry without children. getChilds returns this same list, so changes made
     * through it alter this entry.
     */
    private List<MenuConfigDTO> childs;

    /**
     * Optional extension block; it is null until setExt is called.
     */
    private MenuExt ext;

    private String description;

    /**
     * 角标结果
     */
    private String subscriptResult;

    private int number;

    /**
     * Starts as "UN_OPERATE" rather than null. Only setType changes it, and setType(null) clears
     * it.
     */
    private String type = "UN_OPERATE";

    private String url;

    /**
     * The disabled flag and its message are stored separately; nothing here sets or clears one
     * when the other changes.
     */
    private boolean disable;
    private String disableMsg;

    private String productCode;

    private boolean isMessage;

    /**
     * Public with no accessor, unlike most fields here, and it starts false.
     */
    public boolean localSelected;

    /**
     * Toggled with setEdit and read with isEdit; it starts false.
     */
    private boolean isEdit = false;

    public List<MenuConfigDTO> getChilds() {
        return childs;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDisableMsg() {
        return disableMsg;
    }

    public MenuExt getExt() {
        return ext;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getSubscript() {
        return subscript;
    }

    public String getSubscriptResult() {
        return subscriptResult;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public void setChilds(List<MenuConfigDTO> childs) {
        this.childs = childs;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDisableMsg(String disableMsg) {
        this.disableMsg = disableMsg;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setExt(MenuExt ext) {
        this.ext = ext;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(boolean message) {
        isMessage = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public void setSubscriptResult(String subscriptResult) {
        this.subscriptResult = subscriptResult;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class BeanImageUrl {
        public String imageUrl;
    }

    public static class SubscriptInfo {
        public String deviceType;
    }
}
