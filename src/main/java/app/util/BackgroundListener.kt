package app.util

/** The page point's name for an app state listener. */
typealias BackgroundListener = AppStateListener
