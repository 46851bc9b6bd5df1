package com.milavan.wireless.hybridx.he.weex2;

/**
 * hybridX WEEX2：容器定制能力模块, registered by Initer with the Weex 2 engine (MUSEngine) under
 * "HeWeex2Module". That engine is not part of this app's build (its stand-in keeps the module names only),
 * so no page calls it.
 */
public class HeWeex2Module {
}
