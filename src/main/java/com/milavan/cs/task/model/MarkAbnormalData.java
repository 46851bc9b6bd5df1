/*
 * A key and text pair, wrapped by MarkAbnormalItem.
 */
package com.milavan.cs.task.model;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public class MarkAbnormalData {
    public String key;
    public String text;
}
