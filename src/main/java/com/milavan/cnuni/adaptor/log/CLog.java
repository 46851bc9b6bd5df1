package com.milavan.cnuni.adaptor.log;

/**
 * The logging facade under the adaptor package name: the same class as
 * {@link com.milavan.cnuni.adapter.log.CLog}, whose static calls it inherits.
 */
public class CLog extends com.milavan.cnuni.adapter.log.CLog {
}
