/*
 * Empty marker interface for proxies stored in BridgeRegistor by simple class name.
 */
package com.milavan.cnuni.service.bridge;

public interface IBridgeProxy {
}
