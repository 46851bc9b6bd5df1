/*
 * Contract for network-type entries: an integer key plus display text.
 */
package com.milavan.cnuni.ui.toolkit.net;

public interface INetWorkEnum {

    Integer getNetKey();

    String getValue();
}
