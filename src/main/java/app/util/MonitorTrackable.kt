package app.util

/** A page (fragment or activity) that says whether the page monitor times it. */
interface MonitorTrackable {
    fun enableMonitorTrack(): Boolean
}
