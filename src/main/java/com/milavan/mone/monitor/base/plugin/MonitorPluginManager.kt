/*
 * Keeps registered plugins keyed by tag in insertion order, so startAll starts them in the order
 * register was called.
 */
package com.milavan.mone.monitor.base.plugin

import java.util.LinkedHashMap
import kotlin.LazyThreadSafetyMode
import app.util.Logger
import app.util.MonitorPlugin

class MonitorPluginManager {
    companion object {
        private val instance: Lazy<MonitorPluginManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MonitorPluginManager()
        }

        fun getInstance(): MonitorPluginManager = instance.value
    }

    val plugins = LinkedHashMap<String, MonitorPlugin>(16)

    fun getPlugin(tag: String) = plugins[tag]

    /**
     * A duplicate tag throws before onRegister runs. onRegister is called before the plugin is
     * stored, so a plugin whose onRegister throws is never added. Returns this so calls can be
     * chained.
     */
    fun register(plugin: MonitorPlugin): MonitorPluginManager {
        if (plugins.any {
                plugin.tag == it.key
            }) {
            throw RuntimeException("plugin with tag %s is already exist".format(plugin.tag))
        }
        plugin.onRegister()
        plugins[plugin.tag] = plugin
        return this
    }

    fun startAll() {
        plugins.entries.forEach { it.value.start() }
        Logger.i("MonitorPluginManager", "$plugins start")
    }

}
