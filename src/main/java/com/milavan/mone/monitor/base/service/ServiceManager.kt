/*
 * Registry that maps a Class key to one service instance, shared through a lazy singleton. Each
 * key keeps the first instance registered, and later registrations are ignored.
 */
package com.milavan.mone.monitor.base.service

import kotlin.LazyThreadSafetyMode

class ServiceManager {
    val services = hashMapOf<Class<*>, Any>()

    /**
     * Returns null for an unknown class, otherwise the stored object cast to T. The cast is
     * unchecked, so the object must have been registered under that type.
     */
    fun <T> getService(clazz: Class<T>): T? {
        if (!synchronized(this@ServiceManager.services) { services.containsKey(clazz) }) {
            "$clazz has not been registered"
            return null
        }

        synchronized(this@ServiceManager.services) {
            if (!services.containsKey(clazz)) {
                "$clazz has not been registered"
                return null
            }
            return services[clazz] as T
        }
    }

    fun <T> registerService(clazz: Class<T>, instance: Any) {
        if (services.containsKey(clazz)) {
            "$clazz is already register,can't register again"
            return
        }
        // The key is checked again under the lock, so of two concurrent registrations only the
        // first is stored.
        synchronized(this@ServiceManager.services) {
            if (services.containsKey(clazz)) {
                "$clazz is already register,can't register again"
                return
            }
            services[clazz] = instance
            "$clazz-$instance is register success"
        }
    }

    companion object {
        private val instance: Lazy<ServiceManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceManager()
        }

        fun getInstance(): ServiceManager = instance.value
    }
}
