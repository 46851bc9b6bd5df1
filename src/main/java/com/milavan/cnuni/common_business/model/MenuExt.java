/*
 * Extension block for a menu entry holding one bizMode string; MenuConfigDTO refers to it through
 * its ext field.
 */
package com.milavan.cnuni.common_business.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MenuExt implements IMTOPDataObject {
    private String bizMode;

    public String getBizMode() {
        return bizMode;
    }

    public void setBizMode(String bizMode) {
        this.bizMode = bizMode;
    }
}
