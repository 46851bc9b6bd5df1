package app.util

/** A missing or empty value reads "unknown". */
fun String?.orUnknown(): String = if (this.isNullOrEmpty()) "unknown" else this
