package app.util

/** The page point's name for a page listener. */
typealias PageViewListener = PageListener
