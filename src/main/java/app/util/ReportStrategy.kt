package app.util

/** Turns a report before it is sent; null drops it. */
interface ReportStrategy {
    fun transform(input: Map<String, String>): Map<String, String>?
}
