/*
 * Shows a floating overlay that lists captured network calls, newest first, with the size, time
 * and status of each. Capture code reports each request and response through onRecord, which only
 * posts a message. The handler then applies it on the thread that created the console: request
 * rows that pass acceptUrl are added, and response text is filled into the stored entry for that
 * call. setContext must run before show, and records are dropped while the overlay is hidden.
 * Tapping a row passes its stored parameters to the ConsoleItemListener.
 */
package com.tmall.wireless.disguiser.charles.console;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anetwork.channel.interceptor.InterceptorManager;

import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.charles.model.NetApi;
import com.tmall.wireless.disguiser.charles.model.NetParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tb.CharlesInterceptor;
import tb.ConsoleItemListener;
import tb.NetConsole;
import tb.OverlayPermission;

/**
 * 功能描述：Charles console（仿charles抓包的界面）
 */
public class CharlesConsole implements NetConsole {
    /**
     * Message codes that onRecord callers pass as type; they choose the handler branch.
     */
    public static final int REFRESH_REQUEST = 0x01;
    public static final int REFRESH_RESPONSE = 0x02;
    private WindowManager windowManager = null;
    private View rootView = null;
    private ConsoleItemListener listener = null;
    private boolean isShowing = false;
    private Context context = null;
    private ListView listView;
    private ApiAdapter adapter;
    private EditText filterInput;
    /**
     * Holds the parameters of each call keyed by its NetApi, while apiList keeps display order, so
     * both must change together before notifyDataSetChanged.
     */
    private HashMap<NetApi, NetParameter> networkMap = null;
    private List<NetApi> apiList = null;

    /**
     * Built with the no-argument constructor, so it dispatches on the looper of the thread that
     * constructs the console. List and adapter changes therefore happen there, not on the thread
     * calling onRecord.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = null;
            switch (msg.what) {
                // Requests are ignored until show has created the list view. Inserting at index 0
                // keeps the newest call at the top.
                case REFRESH_REQUEST:
                    if (listView != null) {
                        data = msg.getData();
                        NetApi api = (NetApi) data.getSerializable("key");
                        NetParameter param = (NetParameter) data.getSerializable("val");
                        if (acceptUrl(api.url_api)) {
                            networkMap.put(api, param);
                            apiList.add(0, api);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Only updates a call already stored from its request; a response whose request
                // was filtered out or cleared finds no entry and is dropped. Only
                // response_jsonText is copied across.
                case REFRESH_RESPONSE:
                    data = msg.getData();
                    NetApi api = (NetApi) data.getSerializable("key");
                    NetParameter param = (NetParameter) data.getSerializable("val");
                    NetParameter netParameter = networkMap.get(api);
                    if (netParameter != null) {
                        netParameter.response_jsonText = param.response_jsonText;
                        networkMap.put(api, netParameter);
                    }
                    break;
            }
        }
    };

    /**
     * Returns false for static resources and, when a keyword is typed, for urls that do not
     * contain it. Example: ".../a.json" passes the ".js" test because it also contains ".json",
     * while ".../page.html" is rejected by ".htm".
     */
    private boolean acceptUrl(String url) {
        String filterKeyWord = "";
        if (filterInput != null) {
            filterKeyWord = filterInput.getText().toString();
        }
        // 过滤图片、页面、脚本等静态资源
        boolean filterKeyWordResult = url.contains("jpg") || url.contains("webp") || url.contains("/fileware/") || url.contains(".htm") || (url.contains(".js") && !url.contains(".json")) || url.contains(".gif") || url.contains(".ico") || url.contains(".png");
        boolean result = !filterKeyWordResult;

        // An empty filter field accepts every url that is not a static resource.
        if (TextUtils.isEmpty(filterKeyWord)) {
            return result;
        }
        return result && url.contains(filterKeyWord);
    }

    @Override
    public void onRecord(NetApi optApi, NetParameter optParam, int type) {
        // Records that arrive while the overlay is hidden are discarded, not queued.
        if (!isShowing) {
            return;
        }
        // The objects travel in a Bundle as Serializable values, so the handler receives them on
        // its own thread.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("val", optParam);
        bundle.putSerializable("key", optApi);
        msg.what = type;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void show() {
        if (isShowing) {
            return;
        }

        windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Picks the window type by API level: 24 and below use TYPE_TOAST, 25 uses TYPE_PHONE, and
        // 26 and up use TYPE_APPLICATION_OVERLAY.
        int type = 0;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        layoutParams.type = type;
        // 不需要获取焦点 可以响应触摸环境，不拦截其他view
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 设置宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // Only the overlay type needs the permission check. Without the permission, a request is
        // started and show returns with isShowing still false, so a later show call tries again.
        if (WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY == type) {
            if (!OverlayPermission.isGranted(findActivity(context))) {
                OverlayPermission.request(findActivity(context));
                return;
            }
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.charles_event_console, null);
        windowManager.addView(rootView, layoutParams);


        listView = rootView.findViewById(R.id.lv_charles_console);
        TextView clearButton = rootView.findViewById(R.id.tv_clear);
        TextView closeButton = rootView.findViewById(R.id.tv_close);
        filterInput = rootView.findViewById(R.id.edt_spilt);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkMap.clear();
                apiList.clear();
                adapter.notifyDataSetChanged();
            }
        });

        // Removes the first interceptor of exactly the CharlesInterceptor class, then hides the
        // window.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int interceptorSize = InterceptorManager.getSize();
                for (int i = 0; i < interceptorSize; ++i) {
                    if (InterceptorManager.getInterceptor(i).getClass() == CharlesInterceptor.class) {
                        InterceptorManager.removeInterceptor(InterceptorManager.getInterceptor(i));
                        break;
                    }
                }
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The parameters for the tapped row may be null when no entry is stored for its
                // NetApi.
                NetParameter netParameter = networkMap.get(apiList.get(position));
                if (listener != null) {
                    listener.onItemClick(netParameter);
                }
            }
        });

        // Each tap builds a fresh filter window. Its result clears the existing rows through the
        // clear button and then sets the keyword, so only calls recorded afterwards are matched
        // against it.
        filterInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharlesFilterConsole charlesFilterConsole = new CharlesFilterConsole();
                charlesFilterConsole.setContext(context);
                charlesFilterConsole.show();
                charlesFilterConsole.setListener(new CharlesFilterConsole.FilterListener() {
                    @Override
                    public void onFilterChanged(String filterContent) {
                        clearButton.performClick();
                        filterInput.setText(filterContent);
                    }
                });
            }

        });

        // The adapter is rebuilt on every show, but the collections are created only once, so rows
        // recorded before a dismiss appear again on the next show.
        adapter = new ApiAdapter();
        if (networkMap == null) {
            networkMap = new HashMap<NetApi, NetParameter>();
        }
        if (apiList == null) {
            apiList = new ArrayList<NetApi>();
        }
        listView.setAdapter(adapter);
        // Set last, so onRecord starts forwarding only after the list and collections exist.
        isShowing = true;
    }

    /**
     * Removes the window only while it is attached, then clears the references so show can build a
     * new one; isShowing is reset in every case.
     */
    public void dismiss() {

        if (windowManager != null && rootView != null) {

            if (rootView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
                rootView = null;
            }
        }

        isShowing = false;
    }

    public void setListener(ConsoleItemListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Unwraps ContextWrapper base contexts until an Activity is found, and returns null when the
     * chain holds none.
     */
    private static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Reads apiList from the outer console, which is why show creates apiList before setting this
     * adapter on the list.
     */
    class ApiAdapter extends BaseAdapter {
        protected LayoutInflater inflater;

        public ApiAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return apiList.size();
        }

        @Override
        public Object getItem(int position) {
            return apiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Reuses the ViewHolder stored in a recycled row's tag and inflates a new row only when
         * none is passed in.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.charles_event_item, null);
                viewHolder = initViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setViewHolderValue(viewHolder, convertView, position);
            return convertView;
        }

        private ViewHolder initViewHolder(View prent) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = prent.findViewById(R.id.tv_charles_content);
            return viewHolder;
        }

        /**
         * Example row: the url, then a second line with "bodySize：2048B", "costTime:35ms" and
         * "statusCode:200" separated by tabs.
         */
        private void setViewHolderValue(ViewHolder viewHolder,
                                          View convertView, int position) {
            NetApi api = apiList.get(position);
            String text = (api.url_api +
                    "\nbodySize：" + api.responseLength + "B" + "\tcostTime:" + api.costTime + "ms" + "\tstatusCode:" + api.statusCode);
            viewHolder.textView.setText(text);
        }

        class ViewHolder {
            private TextView textView;
        }
    }
}
