package com.milavan.wireless.hybridx.he.weex;

/**
 * hybridX WEEX：容器定制能力模块, registered by Initer with the Weex engine under "HeWeexPlugin". The Weex
 * engine is not part of this app's build (its stand-in keeps the module names only), so no page calls it.
 */
public class HeWeexPlugin {
}
