/*
 * Contract for handing an AllMarkAbnormalInfo to an implementer to apply.
 */
package com.milavan.cs.task.intf;

import com.milavan.cs.task.model.AllMarkAbnormalInfo;

public interface IAllMarkAbnormalInfo {
    void updateAllMarkAbnormalInfo(AllMarkAbnormalInfo allMarkAbnormalInfo);
}
