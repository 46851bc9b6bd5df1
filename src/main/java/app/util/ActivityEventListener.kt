package app.util

import android.app.Activity
import com.tencent.matrix.trace.listeners.IAppMethodBeatListener

/** Told of the touches that activities pass on (AppMethodBeat.traceTouchEvent) and of destroyed activities. */
interface ActivityEventListener : IAppMethodBeatListener {
    fun onActivityDestroyed(activity: Activity?)
}
