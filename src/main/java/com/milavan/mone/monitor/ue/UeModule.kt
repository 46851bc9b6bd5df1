/*
 * Registers a UeFragmentCallbacks instance as the FragmentCallbacks service with the shared
 * ServiceManager, from a lazily created singleton module.
 */
package com.milavan.mone.monitor.ue

import com.milavan.mone.monitor.base.service.ServiceManager
import app.util.FragmentCallbacks
import app.util.UeFragmentCallbacks

class UeModule private constructor() {
    fun registerService() {
        ServiceManager.getInstance().registerService(FragmentCallbacks::class.java, UeFragmentCallbacks())
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UeModule()
        }
    }
}
