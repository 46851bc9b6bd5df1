package com.milavan.wireless.hybridx;

import android.app.Activity;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.he.mini.HeMiniPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A mini-app page's invokeHe / invokeMessage through the mini-app bridge extension. */
@RunWith(RobolectricTestRunner.class)
public class HeMiniPluginTest {

    @Test
    public void invokeHeAnswersAndPlainMessagesAreIgnored() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiContext page = new ApiContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void sendEvent(String eventName, JSONObject data, SendToRenderCallback callback) {
            }
        };
        List<JSONObject> answers = new ArrayList<>();
        HeMiniPlugin plugin = new HeMiniPlugin();

        plugin.invokeHe("base", "getHeInfo", "{}", null, page, answers::add);
        assertTrue(answers.get(0).getJSONObject("data").getBooleanValue("heNewVersion"));

        plugin.invokeMessage("base", "getHeInfo", "{}", null, page, answers::add);
        assertEquals(1, answers.size());
    }
}
