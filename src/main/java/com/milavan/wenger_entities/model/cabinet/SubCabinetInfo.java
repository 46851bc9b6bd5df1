package com.milavan.wenger_entities.model.cabinet;

/** One cabinet of a cabinet group. */
public class SubCabinetInfo {
    public String cabinetCode;
    public String cabinetModel;
    public int index;
}
