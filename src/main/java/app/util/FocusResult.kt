/*
 * Models the two outcomes of a focus attempt as singletons with readable names.
 */
package app.util

sealed class FocusResult {

    object UnableToFocus : FocusResult() {
        override fun toString(): String = "FocusResult.UnableToFocus"
    }

    object Focused : FocusResult() {
        override fun toString(): String = "FocusResult.Focused"
    }
}
