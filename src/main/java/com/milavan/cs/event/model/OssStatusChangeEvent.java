package com.milavan.cs.event.model;

/**
 * oss状态变更事件
 *
 */
public class OssStatusChangeEvent {
}
