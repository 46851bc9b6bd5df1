/*
 * Holds four frame counts, total and stuttering, both overall and while sliding, copied from a
 * FrameReport; all four default to zero.
 */
package com.milavan.mone.monitor.ue.frame.entity

import androidx.annotation.Keep
import app.util.FrameReport

@Keep
class FrameMonitorEntity(
    var slideStutterFrameCount:Int = 0,
    var slideFrameCount:Int = 0,
    var stutterFrameCount:Int=0,
    var frameCount:Int=0
) {


    companion object {
        fun fromReport(report: FrameReport?): FrameMonitorEntity {
            // A null report gives the all-zero defaults.
            if(null==report){
                return FrameMonitorEntity()
            }
            return FrameMonitorEntity(report.slideStutterFrameCount,report.slideFrameCount,report.stutterFrameCount,report.frameCount)
        }
    }
}
