package com.milavan.cnlogin.base.service;

/**
 * 和物流App的config配置对齐
 */
public interface ConfigService {

    /**
     * 获取阿里Config的数据
     *
     * @param conf         开关名称
     * @param defaultValue config没有返回，取默认值
     * @return 具体的值
     */
    String getConfig(String conf, String defaultValue);

    /**
     * 获取阿里switch的数据
     *
     * @param conf         开关名称
     * @param defaultValue switch没有返回，取默认值
     * @return 具体的值
     */
    int getSwitch(String conf, int defaultValue);

    /**
     * 获取阿里switch的数据
     *
     * @param conf         开关名称
     * @param defaultValue switch没有返回，取默认值
     * @return 具体的值
     */
    boolean getSwitch(String conf, String defaultValue);

    /**
     * 判断阿里实验的baker AB测试是否处在有效的地区（公网，政企，海外）
     *
     * @param bakerId 实验的BakerId
     * @param index   实验中的index
     * @return true ：处于，false:不处于
     */
    boolean isInABTestRegion(String bakerId, int index);
}
