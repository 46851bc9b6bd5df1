/*
 * Groups MarkAbnormalItem lists by SopTypeEnum and pairs them with one OnMarkAbnormalClick
 * callback, set through the all-args constructor or directly.
 */
package com.milavan.cs.task.model;

import com.milavan.cs.task.enums.SopTypeEnum;
import com.milavan.cs.task.intf.OnMarkAbnormalClick;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public class AllMarkAbnormalInfo {
    public OnMarkAbnormalClick onMarkAbnormalClick;
    public Map<SopTypeEnum, List<MarkAbnormalItem>> typeMap;
}
