package app.util

import androidx.fragment.app.Fragment
import com.milavan.mone.monitor.base.plugin.MonitorPluginManager

/**
 * The FragmentCallbacks service that the monitor's UE module registers: it hands each call to the
 * page monitor plugin registered with the monitor, and does nothing while none is.
 */
class UeFragmentCallbacks : FragmentCallbacks {
    private fun pagePlugin(): FragmentCallbacks? =
        MonitorPluginManager.getInstance().getPlugin("PageMonitorPlugin") as? FragmentCallbacks

    override fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {
        pagePlugin()?.onFragmentVisibilityChanged(fragment, isVisible)
    }

    override val title: String?
        get() = pagePlugin()?.title

    override val subtitle: String?
        get() = pagePlugin()?.subtitle

    override val isEnabled: Boolean
        get() = pagePlugin()?.isEnabled ?: false

    override fun register(listener: AppStateListener) {
        pagePlugin()?.register(listener)
    }

    override fun dispatchEvent(listener: PageListener) {
        pagePlugin()?.dispatchEvent(listener)
    }
}
