package com.milavan.cnuni.common_business.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An operation offered on the keyboard's function grid in multi-package mode: its name and code.
 */
public class MultiPackageOperation implements IMTOPDataObject {
    private String name;
    private String code;

    public MultiPackageOperation() {
    }

    public MultiPackageOperation(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
