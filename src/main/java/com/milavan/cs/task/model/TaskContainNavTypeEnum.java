/*
 * The two navigation types, List and Map, used by TaskContainFragmentInfo.
 */
package com.milavan.cs.task.model;

public enum TaskContainNavTypeEnum {
    List, Map;
}
