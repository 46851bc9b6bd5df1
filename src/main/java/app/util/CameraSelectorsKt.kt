/*
 * Gives three functions, each passing one CameraKind value to f.
 */
@file:JvmName("CameraSelectorsKt")

package app.util

import io.fotoapparat.selector.f

fun selectFirstKind() = f(CameraKind.First)

fun selectSecondKind() = f(CameraKind.Second)

fun selectThirdKind() = f(CameraKind.Third)
