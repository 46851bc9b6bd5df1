/*
 * Receives push data, decodes each payload as a UTF-8 JSON array of strings, and hands the
 * resulting list to the diagnose manager obtained from PushRouter. The bind, response, send and
 * unbind callbacks do nothing.
 */
package com.milavan.wireless.divine.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.accs.base.TaoBaseService;

import java.util.List;

import tb.PushRouter;

/**
 * Description: Accs消息接收类
 */
public class DiagnoseMessageService extends TaoBaseService {
    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String s, String s1, String s2, byte[] bytes, ExtraInfo extraInfo) {
        if (bytes == null){
            return;
        }
        List<String> driverList = null;
        // A bad encoding, or JSON that is not a string array, leaves driverList null, so the
        // message is dropped without any log.
        try{
            String dataString = new String(bytes,"utf-8");
            driverList = JSON.parseObject(dataString,new TypeReference<List<String>>(){});
        }catch (Exception e){

        }
        if (driverList == null){
            return;
        }
        PushRouter.getInstance().getDiagnoseManager().diagnose(driverList);
    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String s, String s1, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }
}
