package com.milavan.lds.biz.base.mtop.response;

import lombok.Data;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.milavan.export.lts.standard.appInfoReport: whether the report was taken.
 */
public class AppInfoReportResponse extends BaseOutDo {

    private DataDTO data;

    @Override
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Data
    public static class DataDTO {
        private Boolean success;
        private String errorMsg;
    }
}
