package app.util

/**
 * Device info is polled every few seconds: it is sent at most once per interval, the rest dropped.
 */
class DeviceReportStrategy(private val intervalMillis: Long = 60_000L) : ReportStrategy {
    private var lastSent = 0L

    @Synchronized
    override fun transform(input: Map<String, String>): Map<String, String>? {
        val now = System.currentTimeMillis()
        if (lastSent != 0L && now - lastSent < intervalMillis) {
            return null
        }
        lastSent = now
        return input
    }
}
