/*
 * Carries a single whiteRate float; @Keep stops it being stripped or renamed.
 */
package com.milavan.mone.monitor.ue.blank.entity

import androidx.annotation.Keep

@Keep
class BlankMonitorEntity(
    val whiteRate: Float
)
