/*
 * Adapts a SurfaceTexture into a SurfaceTarget.Texture by passing it to that constructor.
 */
package app.util

import android.graphics.SurfaceTexture

fun SurfaceTexture.wrap(): SurfaceTarget.Texture = SurfaceTarget.Texture(this)
