/*
 * Launch monitoring settings: an enable flag that is always true and a map from Activity class
 * name to LaunchPageAlias.
 */
package com.milavan.mone.monitor.ue.launch

import android.app.Activity
import androidx.annotation.Keep
import com.milavan.mone.monitor.ue.launch.entity.LaunchPageAlias

@Keep
class LaunchMonitorConfig {
    /**
     * 默认监听启动
     */
    val enable = true
    private val launchPageAliasMap = HashMap<String, LaunchPageAlias>()
    /**
     * 添加页面别名
     */
    fun addAlias(activity: String,alias:LaunchPageAlias){
        // Writes lock on the map, and a later alias for the same name replaces the earlier one.
        synchronized(launchPageAliasMap) {
            launchPageAliasMap[activity] = alias
        }
    }
    /**
     * 添加页面别名
     */
    fun addAlias(activity: Class<out Activity>,alias:LaunchPageAlias){
        // Keys by Class.name, so both overloads share the same keys.
        addAlias(activity.name,alias)
    }

    /**
     * Returns the map itself, not a copy.
     */
    fun getLaunchPageAliasMap(): HashMap<String, LaunchPageAlias> {
        return launchPageAliasMap
    }

    override fun toString(): String {
        return "LaunchMonitorConfig(launchPageAliasMap=$launchPageAliasMap)-size=${launchPageAliasMap.size}"
    }
}
