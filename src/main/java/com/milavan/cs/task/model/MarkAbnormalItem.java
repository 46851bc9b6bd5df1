/*
 * Wraps one MarkAbnormalData so that AllMarkAbnormalInfo can list items per SopTypeEnum.
 */
package com.milavan.cs.task.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class MarkAbnormalItem {

    public MarkAbnormalData data;
}
