package app.util

/** Told by AppStateManager to refresh the network access fields and the client IP. */
interface InfoProvider {
    fun addAccessInfo()
    fun addClientIp()
}
