package app.util

/** Told when the app goes to the background and comes back. */
interface AppStateListener {
    fun onBackground()
    fun onForeground()
}
