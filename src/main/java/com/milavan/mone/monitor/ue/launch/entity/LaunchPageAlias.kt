package com.milavan.mone.monitor.ue.launch.entity

import androidx.annotation.Keep

/**
 * For AD and OTHER, the alias string differs from the constant name.
 */
@Keep
enum class LaunchPageAlias(val alias: String) {
    SPLASH("splash"), // 闪屏/引导页
    WELCOME("welcome"), // 欢迎页
    AD("advertise"), // 广告页
    HOME("home"), // 主页
    LOGIN("login"), // 登陆页
    OTHER("others") // 其他页面
}
