package app.util

/** Told when a page (an activity, or a tracked fragment) comes to the front and when it leaves. */
interface PageListener {
    fun onPageEnter(page: Any)
    fun onPageLeave(page: Any)
}
