package app.util

import androidx.fragment.app.Fragment
import com.milavan.mone.monitor.base.service.ServiceManager

/**
 * Hands a fragment's show/hide to the page monitor's FragmentCallbacks service (registered by the
 * monitor's UE module). The flag goes on as given: true means hidden.
 */
object PageVisibilityTracker {
    fun onVisibilityChanged(fragment: Fragment, hidden: Boolean) {
        ServiceManager.getInstance().getService(FragmentCallbacks::class.java)
            ?.onFragmentVisibilityChanged(fragment, hidden)
    }
}
