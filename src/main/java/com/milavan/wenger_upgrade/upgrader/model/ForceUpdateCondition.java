/*
 * Describes one force-update condition as a name, a JSON parameter object and an essential flag.
 * QueryOTAFlowResult's install parameters build lists of these with fastjson, which relies on the
 * no-argument constructor and the setters.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import com.alibaba.fastjson.JSONObject;

public class ForceUpdateCondition {

  private String name;
  private JSONObject params;
  private boolean essential;


  public ForceUpdateCondition() {
  }

  public ForceUpdateCondition(String name, JSONObject params, boolean essential) {
    this.name = name;
    this.params = params;
    this.essential = essential;
  }

  public String getName() {
    return name;
  }

  public JSONObject getParams() {
    return params;
  }

  public boolean isEssential() {
    return essential;
  }

  public void setEssential(boolean essential) {
    this.essential = essential;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParams(JSONObject params) {
    this.params = params;
  }
}
