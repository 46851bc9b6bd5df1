/*
 * Base for setting-center list rows. It holds the row's view type and whether the row is first or
 * last in its list.
 */
package com.milavan.cnuni.common_business.model;

import java.io.Serializable;

public abstract class BeanSettingCenterAbstract implements Serializable{
    public boolean localRecyclerIsFirstOne;
    public boolean localRecyclerIsLastOne;
    public int localRecyclerViewType;

    /**
     * These are the two intended values for localRecyclerViewType; the int field itself accepts
     * any value.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM  = 1;
}
