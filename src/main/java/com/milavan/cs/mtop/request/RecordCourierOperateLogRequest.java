/*
 * Holds a courier's operation record for a task and can fill its extension map from a JSON string,
 * logging any parse failure with the task code.
 */
package com.milavan.cs.mtop.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnuni.adaptor.log.CLog;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Data
@SuperBuilder
@NoArgsConstructor
@ToString
public class RecordCourierOperateLogRequest {
    private static final String TAG = "RecordCourierOperateLogRequest";
    public String taskCode;
    /**
     * actionCode 签收时的操作类型
     */
    public String actionCode;
    public Long actionTime;
    public String inputReceiverName;
    public String signSuccessPodLink;
    public String signFailPictureLink;
    public String abnormalTypeCode;
    public String abnormalTypeName;
    public String abnormalDetail;
    /**
     * 系统扩展字段
     * */
    public Map<String,String> feature;

    /**
     * Null or empty input leaves feature untouched, and a successful parse replaces the whole map
     * rather than merging into it. On failure the error is logged and feature keeps its previous
     * value. The exception is rethrown only when crashWhenError is true.
     */
    public void putFeature(String str,boolean crashWhenError){
        if (TextUtils.isEmpty(str)){
            return;
        }
        try {
            this.feature = JSON.parseObject(str,new TypeReference<Map<String,String>>(){});
        }catch (Exception e){
            CLog.e(TAG,"putFeature","taskCode="+this.taskCode+",str="+str,e);
            if (crashWhenError){
                throw e;
            }
        }
    }
}
