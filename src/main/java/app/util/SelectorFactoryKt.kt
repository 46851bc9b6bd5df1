/*
 * Provides a default selector that picks one Int from iterable Int candidates.
 */
@file:JvmName("SelectorFactoryKt")

package app.util

import io.fotoapparat.selector.e

fun defaultSelector(): SelectorFunction<Iterable<Int>, Int> = e()
