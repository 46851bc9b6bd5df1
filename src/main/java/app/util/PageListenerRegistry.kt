package app.util

import com.milavan.mone.monitor.base.service.ServiceManager

/** Adds a page listener to the page monitor, through the monitor's FragmentCallbacks service. */
object PageListenerRegistry {
    fun addListener(listener: PageListener) {
        ServiceManager.getInstance().getService(FragmentCallbacks::class.java)?.dispatchEvent(listener)
    }
}
