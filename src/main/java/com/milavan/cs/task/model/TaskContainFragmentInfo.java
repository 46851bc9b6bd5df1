/*
 * Links a menu item id to the Fragment it shows and to whether that entry is the List or Map
 * navigation type.
 */
package com.milavan.cs.task.model;

import androidx.fragment.app.Fragment;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class TaskContainFragmentInfo {
    public int menuItemId;

    public Fragment fragment;

    public TaskContainNavTypeEnum navType;

    public static TaskContainFragmentInfoBuilder<?, ?> builder() {
        return new TaskContainFragmentInfoBuilderImpl();
    }
}
