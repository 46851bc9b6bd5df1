/*
 * Declares how scene listeners and a scene change listener are registered, and exposes
 * recentScene.
 */
package app.util

interface SceneTracker {

    fun addSceneListener(listener: (String, String, Int, Boolean) -> Unit)

    fun setSceneChangeListener(listener: (String, String, Int) -> Boolean)

    val recentScene : String
}
