/*
 * One entry of a location list, holding an index, an AddressDTO, a title, a description and a
 * current-location flag; it is made by the builder, the no-args constructor or beanCopy.
 */
package com.milavan.cs.task.model;

import com.milavan.cs.mtop.dto.AddressDTO;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class LocationHistoryInfoVO {
    public int index;
    public AddressDTO address;
    @Builder.Default
    public boolean currentLocation = false;
    public String title;
    public String description;

    public static LocationHistoryInfoVOBuilder<?, ?> builder() {
        return new LocationHistoryInfoVOBuilderImpl();
    }

    /**
     * Shallow copy: the new object shares the same AddressDTO instance, so edits made through
     * either object show in both.
     */
    public LocationHistoryInfoVO beanCopy() {
        LocationHistoryInfoVO vo = new LocationHistoryInfoVO();
        vo.index = index;
        vo.address = address;
        vo.currentLocation = currentLocation;
        vo.title = title;
        vo.description = description;
        return vo;
    }
}
