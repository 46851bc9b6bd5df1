package app.util

import android.app.Activity
import com.tencent.matrix.trace.listeners.IAppMethodBeatListener

/** Told when an activity first gets the window focus (AppMethodBeat.at), i.e. the page has started. */
interface StartupListener : IAppMethodBeatListener {
    fun onPageStart(activity: Activity?)

    override fun onActivityFocused(activity: Activity?) = onPageStart(activity)
}
