package app.util

/** Told when a finger goes down and when it starts sliding (scroll or fling). */
interface TouchEventListener {
    fun onTouchDown()
    fun onSlide()
}
