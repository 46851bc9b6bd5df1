package com.milavan.cnuni.service.url;

/**
 * 页面求情url和落地页网址服务
 * 业务层如果支持，继承此类
 */
public abstract class BasePageUrlService implements IPageUrlService {
}
