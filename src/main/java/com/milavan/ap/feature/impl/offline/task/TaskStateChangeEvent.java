/*
 * Empty class with no fields or methods; its instances carry nothing beyond their type.
 */
package com.milavan.ap.feature.impl.offline.task;

public class TaskStateChangeEvent {
}
