package com.milavan.cnuni.common_business.model;

/**
 * Section header row for the setting-center list, holding only a display name along with the
 * inherited row fields.
 */
public class MenuConfigTitleDTO extends BeanSettingCenterAbstract {

    public String name;

    public MenuConfigTitleDTO() {

    }

}
