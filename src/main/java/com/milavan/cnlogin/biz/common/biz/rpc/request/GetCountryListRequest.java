package com.milavan.cnlogin.biz.common.biz.rpc.request;

import com.milavan.cnlogin.base.service.login.MemberRequestBase;

/** Request of the country list call; condition is the search keyword, null for the whole list. */
public class GetCountryListRequest extends MemberRequestBase {
    private String condition;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
