/*
 * Deployment environments, each paired with a fixed integer index from 0 to 2.
 */
package com.milavan.mone.monitor.base.enums

import androidx.annotation.Keep

@Keep
enum class Env(val index: Int){
    ONLINE(0), PRE(1), DAILY(2)
}
