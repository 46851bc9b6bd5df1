package app.util

/** Frame counts of one page visit. */
class FrameReport(
    val slideStutterFrameCount: Int,
    val slideFrameCount: Int,
    val stutterFrameCount: Int,
    val frameCount: Int
)
