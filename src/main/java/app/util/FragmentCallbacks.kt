/*
 * Contract for reporting fragment visibility and exposing display text, an enabled state, and
 * listener registration and dispatch.
 */
package app.util

import androidx.fragment.app.Fragment

interface FragmentCallbacks {
    fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean)
    val title: String?
    val subtitle: String?
    val isEnabled: Boolean
    fun register(listener: AppStateListener)
    fun dispatchEvent(listener: PageListener)
}
