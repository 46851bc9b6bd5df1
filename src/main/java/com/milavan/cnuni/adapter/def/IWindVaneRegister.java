package com.milavan.cnuni.adapter.def;

/**
 * Implementations are found by package scan and built with a no-argument constructor.
 */
public interface IWindVaneRegister {

    /**
     * 注册 WV bridge 组件
     */
    void registerBridge();

    /**
     * 注册 WV EmbedView 组件
     */
    void registerEmbedView();
}
