/*
 * Stand-in for the mini-app container (Ariver) API: a native extension whose @ActionFilter methods JS calls.
 */
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension {

    void onInitialized();

    void onFinalized();

    Permission permit();
}
