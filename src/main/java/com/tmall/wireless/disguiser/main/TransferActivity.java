/*
 * Receives a mock deep link, stores its settings in DeviceIdStore where interceptors read them,
 * fires optional side requests, and then navigates to the page under test. onCreate first ensures
 * that a single MtopRecordInterceptor sits in the network chain, then parseIntent reads the link.
 * When recording is on, the server's recorded data for the target URL is cleared first. A preload
 * URL is sent on its own thread and given a one-second head start before navigation. Destroying
 * the activity empties the shared mock cache.
 */
package com.tmall.wireless.disguiser.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import anetwork.channel.Request;
import anetwork.channel.aidl.adapter.NetworkProxy;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.TMDisguiser;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import tb.MtopRecordInterceptor;
import tb.DeviceIdStore;
import tb.MockDataHelper;
import tb.IntentParams;

public class TransferActivity extends Activity {
	
    private LinearLayout layout;
    private String mockUrl;
    private String mockHeader;
    private String mockHeaders;
    private String mockApi;
    private String preUrl;
    private String limitMtops;
    private String mockId;
    private String remoteUrl;
    private String remoteParams;
    private TextView messageView;

    /**
     * Endpoint that clears previously recorded data for a page URL; it passes through
     * TMDisguiser.serverUrl before use.
     */
    public final static String clearMtopDataUrl = "https://open-qa.internal.example/api/easymock/clearMtopData";

    // from uri parse params
    private void parseIntent(){
         if(getIntent() == null){
             return;
         }
        final Intent intent = getIntent();
        Uri uri = intent.getData();
        if(uri == null){
            return;
        }
        List<String> paths = uri.getPathSegments();

        // Only a link with a "doMock" path segment is handled; any other link leaves the screen
        // without a message and without navigating.
        if (paths != null && !paths.isEmpty() && paths.contains("doMock")) {

            mockUrl = IntentParams.getString(intent, "mockUrl", "");
            mockHeader = IntentParams.getString(intent, "mockHeader", "");
            mockHeaders = IntentParams.getString(intent, "mockHeaders", "");
            mockApi = IntentParams.getString( intent, "mockApi", "");
            mockId = IntentParams.getString( intent, "mockId", "");
            preUrl = IntentParams.getString(intent, "preUrl", "");
            String mockIds = IntentParams.getString(intent, "mockIds", "");
            remoteUrl = IntentParams.getString(intent, "remoteUrl", "");
            remoteParams =  IntentParams.getString(intent, "remoteParams", "");
            limitMtops = IntentParams.getString(intent, "limitMtops", "");
            String openMtopRecord = IntentParams.getString(intent, "openMtopRecord", "");

            // These setters run before the preload request and the navigation below, so the stored
            // settings are in place when those happen.
            DeviceIdStore.setMockHeader(mockHeader);
            DeviceIdStore.setMockApi(mockApi);
            DeviceIdStore.setMockId(mockId);
            DeviceIdStore.setRemoteUrl(remoteUrl);
            DeviceIdStore.setMockHeaders(mockHeaders);
            DeviceIdStore.setOpenMtopRecord(openMtopRecord);
            DeviceIdStore.setMockUrl(mockUrl);
            DeviceIdStore.setLimitMtops(limitMtops);
            // Recording starts only when openMtopRecord is exactly "true". In that case the
            // recorded set is reset and the server copy for mockUrl is cleared, with mockUrl
            // URL-encoded as a query value.
            if (StringUtils.isNotBlank(DeviceIdStore.getOpenMtopRecord()) && "true".equals(DeviceIdStore.getOpenMtopRecord())) {
                DeviceIdStore.setRecordedMtops(new HashSet<String>());
                MockDataHelper.requestUrl(TMDisguiser.serverUrl(clearMtopDataUrl) + "?url=" + URLEncoder.encode(mockUrl));
            }

            if(StringUtils.isNotBlank(preUrl)) {
                final NetworkProxy networkProxy = new DegradableNetwork(this.getApplicationContext());
                // userid is appended with "&", so preUrl is expected to carry a query string
                // already; for example, "page?x=1" becomes "page?x=1&userid=42".
                String requestUrl = preUrl + "&userid="+ DeviceIdStore.getUserId();
                final Request request = new RequestImpl(requestUrl);
                // syncSend blocks, so it runs on a new thread; its response is discarded.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        networkProxy.syncSend(request, null);
                    }
                }).start();
            }


            if(StringUtils.isNotBlank(mockIds)){
                MockDataHelper.loadMockIds(mockIds);
            }


            // remoteParams is a JSON array of objects with mockApi, params and paramFilter, and
            // each object builds an entry keyed by mockApi, so a later duplicate overwrites an
            // earlier one. params is joined to remoteUrl with "&" if remoteUrl already has "?",
            // and with "?" otherwise: "base" with "a=1" gives "base?a=1", while "base?k=v" gives
            // "base?k=v&a=1". An empty array never calls setRemoteMocks.
            if(StringUtils.isNotBlank(remoteUrl) && StringUtils.isNotBlank(remoteParams)){
                Map<String,Object> deviceId = new HashMap<>();
                JSONArray  jsonArray = JSON.parseArray(remoteParams);
                for( int i = 0 ; i < jsonArray.size() ;i++){
                    JSONObject jsonObject  = new JSONObject();
                    jsonObject.put("mockApi",jsonArray.getJSONObject(i).getString("mockApi"));
                    if(remoteUrl.contains("?")){
                        jsonObject.put("remoteUrl",remoteUrl+"&"+jsonArray.getJSONObject(i).getString("params"));
                    }else {
                        jsonObject.put("remoteUrl",remoteUrl+"?"+jsonArray.getJSONObject(i).getString("params"));
                    }
                    jsonObject.put("paramFilter",jsonArray.getJSONObject(i).getString("paramFilter"));

                    deviceId.put(jsonArray.getJSONObject(i).getString("mockApi"),jsonObject);
                    DeviceIdStore.setRemoteMocks(deviceId);

                }

            }

            // 有预置数据请求时暂停一秒
            if(StringUtils.isNotBlank(mockUrl))
            {
                // The pause applies only when a preload request was started, giving it time before
                // the target page loads; it blocks the calling thread for that second.
                if(StringUtils.isNotBlank(preUrl)){
                     try{
                         Thread.sleep(1000);
                     }catch (InterruptedException e){
                         e.printStackTrace();
                     }
                }

                messageView.setText("跳转中。。。");
                Nav.from(this).toUri(mockUrl);
            }
            else
            {
                // A blank mockUrl shows an error and closes the activity without navigating;
                // settings stored above remain in DeviceIdStore.
                messageView.setText("mockUrl 不能为空");
                messageView.setTextColor(Color.RED);
                finish();
            }


        }

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("EasyMock");
        layout = new LinearLayout(this);
        setContentView(R.layout.register);
        messageView = (TextView) findViewById(R.id.registerrMessage);
        // The exact-class check keeps MtopRecordInterceptor from being added twice across repeated
        // launches. It is added before parseIntent so that it is in place before any navigation.
        int size = InterceptorManager.getSize();
        boolean re = false;
        for(int i=0;i<size;i++){
            if(InterceptorManager.getInterceptor(i).getClass()   == MtopRecordInterceptor.class){
                re = true;
                break;
            }
        }
        if(!re) {
            InterceptorManager.addInterceptor(new MtopRecordInterceptor(this.getApplication().getApplicationContext()));
        }
		parseIntent();
		
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    protected void onDestroy() {
        // Clears the shared mock cache whenever this activity is destroyed, including after the
        // finish caused by a blank mockUrl.
        DeviceIdStore.getMockCache().clear();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
