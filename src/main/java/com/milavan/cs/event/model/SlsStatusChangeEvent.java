package com.milavan.cs.event.model;

/**
 * sls状态变更事件
 *
 */
public class SlsStatusChangeEvent {
}
