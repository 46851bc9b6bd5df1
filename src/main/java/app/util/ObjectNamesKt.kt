/*
 * Formats any object as its full class name, '@' and its decimal hashCode.
 */
package app.util

fun Any.describeWithHash(): String {
    return className + "@" + hashCode()
}

val Any.className: String
    get() = this::class.java.name
