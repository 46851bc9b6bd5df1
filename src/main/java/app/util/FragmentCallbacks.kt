package app.util

import androidx.fragment.app.Fragment

/**
 * getTitle and getSubtitle may return null; callers must handle that.
 */
interface FragmentCallbacks {
    fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean)
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun isEnabled(): Boolean
    fun register(listener: CallbackListener)
    fun dispatchEvent(event: CallbackEvent)
}
