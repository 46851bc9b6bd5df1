package com.milavan.cnlogin.base.biz.dataprovider;

import androidx.annotation.NonNull;

/**
 * 业务数据，注意业务方需要做好 @Keep
 */
public interface IDataProvider extends ConfigProvider, VariableProvider, ExtProvider, BizProvider {
    /**
     * 打印init数据
     */
    @NonNull
    String logInfo();
}
