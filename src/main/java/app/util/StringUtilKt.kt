/*
 * Substitutes the literal "Unknown" for null or empty strings, else returns the receiver.
 */
package app.util

import android.text.TextUtils

fun String?.orUnknown(): String {
    return if (TextUtils.isEmpty(this) || this == null) {
        "Unknown"
    } else this
}
