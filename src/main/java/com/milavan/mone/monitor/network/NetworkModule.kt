/*
 * Exposes one lazily created module whose registerService binds a NetworkServiceProxy to the
 * NetworkService type in the ServiceManager.
 */
package com.milavan.mone.monitor.network

import com.milavan.mone.monitor.base.service.ServiceManager
import kotlin.LazyThreadSafetyMode
import app.util.NetworkService
import app.util.NetworkServiceProxy

/**
 * 网络模块入口.
 */
class NetworkModule private constructor() {

    /**
     * Each call builds a new proxy and registers it again.
     */
    fun registerService() {
        val networkServiceProxy = NetworkServiceProxy()
        ServiceManager.getInstance().registerService(
            NetworkService::class.java,
            networkServiceProxy
        )
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance create only one instance.
         */
        private val instanceLazy: Lazy<NetworkModule> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkModule()
        }

        fun getInstance(): NetworkModule = instanceLazy.value
    }

}
