/*
 * Supplies the debug entrance grid with one Button per entry in a fixed list of DebugItem records.
 * Each record pairs a label with a route, an activity class name, a web URL or an in-code action.
 * getView labels each button, applies the layout params and click listener given to the
 * constructor, and stores the DebugItem as the button's tag, so the shared listener can read which
 * item was pressed and act on its actionType. The adapter has no code path that changes the list
 * after it is built, and observer registration is ignored.
 */
package com.milavan.ap.core.debug.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;

import com.milavan.ap.runtime.MilavanRuntime;

import java.util.ArrayList;
import java.util.List;

public class EntranceGridAdapter implements ListAdapter {

    /**
     * Inner (non-static) class, so every item holds a reference to its adapter. The meaning of
     * action depends on actionType: a cnuni route for NAV, a class name for NAV_ACTIVITY, and a
     * URL for the two web view types. It is left null for EXEC_ACTION items, where executeAction
     * carries the behaviour instead.
     */
    public class DebugItem {
        public String name;
        public String action;
        public DebugActionType actionType;
        public boolean isEnabled;

        /**
         * Empty by default. Of the items below, only the web-cache entry overrides it, so calling
         * it on any other item has no effect.
         */
        public void executeAction() {
        }
    }

    public enum DebugActionType {
        NAV, NAV_ACTIVITY, NAV_WEBVIEW_UC, NAV_WEBVIEW, EXEC_ACTION
    }


    private final Context mContext;


    /**
     * The same listener and the same LayoutParams object are set on every button that getView
     * creates.
     */
    private View.OnClickListener onClickListener;
    private ViewGroup.LayoutParams buttonLayoutParams;

    public EntranceGridAdapter(Context context, ViewGroup.LayoutParams param, View.OnClickListener onButtonClickListener) {
        buttonLayoutParams = param;
        this.onClickListener = onButtonClickListener;
        mContext = context;
    }

    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose initializer block adds
     * the items, each an anonymous DebugItem subclass that sets its own fields. It runs as a field
     * initializer, before the constructor body assigns mContext and the listener. Insertion order
     * is the order of buttons in the grid.
     */
    public List<DebugItem> debugItems = new ArrayList<DebugItem>() {
        {

            add(new DebugItem() {
                {
                    name = "按钮页面";
                    action = "cnuni://milavan.com/button_debug";
                    actionType = DebugActionType.NAV;
                    isEnabled = true;

                }
            });
            add(new DebugItem() {
                {
                    name = "弹窗页面";
                    action = "cnuni://milavan.com/dialog_debug";
                    actionType = DebugActionType.NAV;
                    isEnabled = true;
                }
            });
            add(new DebugItem() {
                {
                    name = "EasyMock";
                    action = "com.tmall.wireless.disguiser.main.MockCaseActivity";
                    actionType = DebugActionType.NAV_ACTIVITY;
                    isEnabled = true;

                }
            });
            add(new DebugItem() {
                {
                    name = "ZCache页";
                    action = "http://h5.internal.example/dev/zcache.html";
                    actionType = DebugActionType.NAV_WEBVIEW;
                    isEnabled = true;
                }
            });
            add(new DebugItem() {
                {
                    name = "TLog页面";
                    action = "https://market.test.example/app/wireless4android/TLogDiagnoseWeb/tlog.html";
                    actionType = DebugActionType.NAV_WEBVIEW;
                    isEnabled = true;
                }
            });
            add(new DebugItem() {
                {
                    name = "UC测试页";
                    action = "http://wapp.test.example/src/checkEnv.html?host=h5.test.example";
                    actionType = DebugActionType.NAV_WEBVIEW_UC;
                    isEnabled = true;
                }
            });
            add(new DebugItem() {
                {
                    name = "加载ZCache";
                    action = "http://h5.internal.example/dev/zcachePreview.html?packName=lds_epod_h5_zcache&seq=1138084&env=release&variant=";
                    actionType = DebugActionType.NAV_WEBVIEW_UC;
                    isEnabled = true;
                }
            });

            add(new DebugItem() {
                {
                    name = "清空Web缓存";
                    actionType = DebugActionType.EXEC_ACTION;
                    isEnabled = true;
                }

                @Override
                public void executeAction() {
                    // Creates a throwaway WebView from the application context only to reach
                    // clearCache; passing true also removes disk cache files. destroy releases the
                    // view right afterwards. Constructing a WebView requires the main thread, so
                    // executeAction must be called there.
                    WebView webView = new WebView(MilavanRuntime.getInstance().getApplication().getApplicationContext());
                    webView.clearCache(true);
                    webView.destroy();
                }
            });

            add(new DebugItem() {
                {
                    name = "T-V0.0.1";
                    action = "https://cdn.example/app_local//lds_epod_app/0.0.1/index.html#/task-list-page";
                    actionType = DebugActionType.NAV_WEBVIEW;
                    isEnabled = true;
                }
            });

            add(new DebugItem() {
                {
                    name = "Google map";
                    action = "file:///android_asset/debug/ap_google_maps.html";
                    actionType = DebugActionType.NAV_WEBVIEW_UC;
                    isEnabled = true;
                }
            });
            add(new DebugItem() {
                {
                    name = "查看缓存文件";
                    action = "cnuni://milavan.com/file_explore";
                    actionType = DebugActionType.NAV;
                    isEnabled = true;
                }
            });

            add(new DebugItem() {
                {
                    name = "检查应用更新";
                    actionType = DebugActionType.EXEC_ACTION;
                    isEnabled = true;
                }
            });

            add(new DebugItem() {
                {
                    name = "Scan view";
                    action = "file:///android_asset/debug/ap_scan_view.html";
                    actionType = DebugActionType.NAV_WEBVIEW_UC;
                    isEnabled = true;
                }
            });
			
			 add(new DebugItem() {
                {
                    name = "EasyScan";
                    action = "cnuni://milavan.com/debug_easy_scan";
                    actionType = DebugActionType.NAV;
                    isEnabled = true;
                }
            });
			
			 add(new DebugItem() {
                {
                    name = "灯条";
                    action = "cnuni://milavan.com/debug_light";
                    actionType = DebugActionType.NAV;
                    isEnabled = true;
                }
            });
		}
    };

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position; every item here
        // currently sets isEnabled to true.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return debugItems.get(position).isEnabled;
    }

    /**
     * Observers are not stored, so nothing notifies an attached view if debugItems is changed
     * later.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return debugItems.size();
    }

    @Override
    public Object getItem(int position) {
        return debugItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // DebugItem does not override hashCode, so this is the identity hash of the item object.
        // It stays constant for as long as the same objects are in the list, which is what the
        // stable-ids answer below depends on.
        return debugItems.get(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new Button is built on every call and convertView is never reused. The parent's
        // context is used here rather than mContext.
        Button btn = new Button(parent.getContext());
        btn.setText(debugItems.get(position).name);
        btn.setLayoutParams(buttonLayoutParams);
        btn.setOnClickListener(onClickListener);
        // The tag carries the whole DebugItem, so the click listener can recover the pressed item
        // from the View it receives.
        btn.setTag(debugItems.get(position));
        return btn;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a plain Button, so there is a single view type, numbered 0 to match the
        // count of 1 below.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return debugItems.isEmpty();
    }
}
