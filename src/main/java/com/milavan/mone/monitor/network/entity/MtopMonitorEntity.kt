/*
 * Flattens an mtop response into a plain record holding the api name, outcome, trace id, and
 * timing and size statistics. fromResponse accepts a null response or missing statistics. Fields
 * it cannot fill keep their defaults: 0 for numbers and null for strings, while the api name falls
 * back to an empty value.
 */
package com.milavan.mone.monitor.network.entity

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import mtopsdk.mtop.domain.MtopResponse

@Keep
class MtopMonitorEntity constructor(
    val apiName: String
) {
    var traceId: String? = null
    /**
     * The property's getter is named isSuccess, and bean-style serializers can turn that into a
     * "success" key; the annotation fixes the key as isSuccess.
     */
    @JSONField(name = "isSuccess")
    var isSuccess: Boolean = false
    var errorCode: String? = null
    var errorMsg: String? = null
    var requestParam: String? = null
    var responseParam: String? = null

    // mtop耗时
    var requestPocTime: Long = 0
    var callbackPocTime: Long = 0

    var requestHeader: String? = null
    var mtopTotalTime: Long = 0

    // net耗时
    var netTotalTime: Long = 0
    var oneWayTime_Anet: Long = 0
    var firstDataTime: Long = 0
    var processTime: Long = 0
    var recDataTime: Long = 0

    // mtop内部信息
    var serverRT: Long = 0
    var host: String? = null
    var connType: String? = null

    var sendSize: Long = 0
    var recvSize: Long = 0

    companion object {

        fun fromResponse(response: MtopResponse?): MtopMonitorEntity {
            val mtopMonitorEntity =
                MtopMonitorEntity(response?.api ?: "")
            mtopMonitorEntity.traceId = response?.mtopStat?.eagleEyeTraceId
            mtopMonitorEntity.isSuccess = response?.isApiSuccess ?: false
            // The code and message are stored only for failures. A null response counts as a
            // failure, but both values then stay null.
            if (!mtopMonitorEntity.isSuccess) {
                mtopMonitorEntity.errorCode = response?.retCode
                mtopMonitorEntity.errorMsg = response?.retMsg
            }
            response?.mtopStat?.let {
                mtopMonitorEntity.mtopTotalTime = it.totalTime
                mtopMonitorEntity.requestPocTime = it.requestPocTime
                mtopMonitorEntity.callbackPocTime = it.callbackPocTime
                mtopMonitorEntity.netTotalTime = it.netTotalTime
                // Network-level figures sit in a nested object. Without it, only the four
                // mtop-level timings above are filled and host and connType stay null.
                it.netStats?.let {
                    mtopMonitorEntity.oneWayTime_Anet = it.oneWayTime_ANet
                    mtopMonitorEntity.firstDataTime = it.firstDataTime
                    mtopMonitorEntity.recDataTime = it.recDataTime
                    mtopMonitorEntity.processTime = it.processTime
                    mtopMonitorEntity.serverRT = it.serverRT
                    mtopMonitorEntity.host = it.host
                    mtopMonitorEntity.connType = it.connectionType
                    mtopMonitorEntity.sendSize = it.sendSize
                    mtopMonitorEntity.recvSize = it.recvSize
                }
            }
            return mtopMonitorEntity
        }
    }
}
