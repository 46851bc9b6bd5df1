/*
 * Receives the bound position and entry when a location row is tapped.
 */
package com.milavan.cs.task.widget.location;

import com.milavan.cs.task.model.LocationHistoryInfoVO;

public interface OnLocationClickListener {

    void onClick(int position, LocationHistoryInfoVO locationInfo);
}
