package com.milavan.wireless.hybridx.framework.nativex;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.nativex.test.HxTestCpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A native component found by type: it shows its view, answers JS calls and sends its events. */
@RunWith(RobolectricTestRunner.class)
public class CustomCptManagerTest {

    @Test
    public void registeredComponentTalksToJs() {
        CustomCptManager.getInstance().registerCustomCpt(HxTestCpt.NAME, HxTestCpt.class);
        assertNull(CustomCptManager.getInstance().findCustomCpt("nothing"));
        CustomCpt cpt = CustomCptManager.getInstance().findCustomCpt(HxTestCpt.NAME);

        final List<String> toJs = new ArrayList<>();
        cpt.setNativeXCpt(new INativeXCpt() {
            @Override
            public Context _getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void _sendEvent2Js(String method, JSONObject data) {
                toJs.add(method + " " + data.toJSONString());
            }

            @Override
            public void _callback2Js(Callback callback, JSONObject data) {
                toJs.add("callback " + data.toJSONString());
            }
        });
        TextView view = (TextView) cpt.getView(new CustomCpt.OriginData());
        view.performClick();
        cpt.onReceivedJsMethod2Native("getInfo", new JSONObject(), new INativeXCpt.Callback() {
        });
        cpt.onReceivedJsMethod2Native("other", new JSONObject(), new INativeXCpt.Callback() {
        });
        JSONObject props = new JSONObject();
        props.put("time", "12:30");
        cpt.onReceivedJsProperty2Native(props);

        assertEquals("action_onclick {\"name\":\"xxx\"}", toJs.get(0));
        assertEquals(JSONObject.parseObject(toJs.get(1).substring("callback ".length())).getString("info"), "my name is HxTestCpt");
        assertEquals(2, toJs.size());
        assertEquals("12:30", view.getText().toString());
    }
}
