package app.util

import android.app.Activity
import com.tencent.matrix.trace.listeners.IAppMethodBeatListener

/** Told when an activity gets the window focus (AppMethodBeat.at). */
interface ActivityListener : IAppMethodBeatListener {
    override fun onActivityFocused(activity: Activity?)
}
