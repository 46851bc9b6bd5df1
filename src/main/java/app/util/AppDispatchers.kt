package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers of the monitor's work. */
object AppDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
