/*
 * Supplies a fixed list of debug entries to an AdapterView, showing one Button per entry. Each
 * DebugItem carries a display name, an action string and a DebugActionType. In this list the
 * EXEC_ACTION entries override executeAction with their own work, while the other entries only
 * carry an action string. getView tags each button with its DebugItem and attaches the one click
 * listener handed to the constructor, so that listener can tell which entry was pressed. The items
 * are built in a field initializer, which runs before the constructor stores the context, so the
 * executeAction bodies read mContext only at the moment they are invoked.
 */
package com.milavan.cnuni.service.debug.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.service.bridge.photo.client.ExportImagesByOrderClient;
import com.milavan.cnuni.service.bridge.photo.client.ExportImagesByOrderClient.ExportImagesByOrderRequest;
import com.milavan.cnuni.service.bridge.photo.client.ExportImagesByOrderClient.ExportImagesByOrderResult;
import com.milavan.wenger_upgrade.UpgraderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EntranceGridAdapter implements ListAdapter {
    private static final String TAG = "EntranceGridAdapter";

    /**
     * Kind of action an entry stands for. The adapter only stores this value; acting on it is left
     * to whoever handles the click.
     */
    public enum DebugActionType {
        NAV, NAV_ACTIVITY, NAV_WEBVIEW_UC, NAV_WEBVIEW, EXEC_ACTION,
    }

    /**
     * One grid entry. It is a non-static inner class, so every instance holds a reference to the
     * enclosing adapter, which is how the overridden executeAction bodies reach mContext.
     */
    public class DebugItem {
        public String name;
        public String action;
        public DebugActionType actionType;
        public boolean isEnabled;
        /**
         * Empty by default. In this list, exactly the EXEC_ACTION entries override it.
         */
        public void executeAction() {};

    }

    /**
     * Insertion order is display order, because getView and getItem index straight into this list,
     * so the first item added sits at position 0. Each entry uses double-brace initialisation: an
     * anonymous subclass whose instance initializer sets the fields. EXEC_ACTION entries never set
     * an action string, so their action stays null.
     */
    List<DebugItem> debugItems = new ArrayList<DebugItem>() {{
        this.add(new DebugItem() {{
            this.name = "按钮页面";
            this.action = "cnuni://milavan.com/button_debug";
            this.actionType = DebugActionType.NAV;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "弹窗页面";
            this.action = "cnuni://milavan.com/dialog_debug";
            this.actionType = DebugActionType.NAV;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "EasyMock";
            this.action = "com.tmall.wireless.disguiser.main.MockCaseActivity";
            this.actionType = DebugActionType.NAV_ACTIVITY;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "ZCache页";
            this.action = "http://h5.devtools.example/dev/zcache.html";
            this.actionType = DebugActionType.NAV_WEBVIEW;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "TLog页面";
            this.action = "https://market.wapa.taobao.com/app/wireless4android/TLogDiagnoseWeb/tlog.html";
            this.actionType = DebugActionType.NAV_WEBVIEW;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "UC测试页";
            this.action = "http://wapp.waptest.taobao.com/src/checkEnv.html?host=h5.waptest.taobao.com";
            this.actionType = DebugActionType.NAV_WEBVIEW_UC;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "加载ZCache";
            this.action = "http://h5.devtools.example/dev/zcachePreview.html?packName=lds_epod_h5_zcache&seq=1138084&env=release&variant=";
            this.actionType = DebugActionType.NAV_WEBVIEW_UC;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "清空Web缓存";
            this.actionType = DebugActionType.EXEC_ACTION;
            this.isEnabled = true;
        }
            public void executeAction() {
                // A throwaway WebView built on the application context does the clearing.
                // clearCache(true) also removes the disk cache files, and the view is destroyed
                // straight away because it is never attached.
                WebView webView = new WebView(MilavanRuntime.getInstance().getApplication().getApplicationContext());
                webView.clearCache(true);
                webView.destroy();
            }

        });
        this.add(new DebugItem() {{
            this.name = "检查应用更新";
            this.actionType = DebugActionType.EXEC_ACTION;
            this.isEnabled = true;
        }
            public void executeAction() {
                UpgraderManager.getInstance().startCheck(true);
            }
        });
        this.add(new DebugItem() {{
            this.name = "Scan view";
            this.action = "file:///android_asset/scan_view.html";
            this.actionType = DebugActionType.NAV_WEBVIEW_UC;
            this.isEnabled = true;
        }});
        this.add(new DebugItem() {{
            this.name = "重启";
            this.actionType = DebugActionType.EXEC_ACTION;
            this.isEnabled = true;
        }
            public void executeAction() {
                // The restart is posted with a 500 ms delay through a Handler bound to the calling
                // thread's looper. executeAction therefore returns at once, and AppUtils.restart
                // runs later on that thread.
                new Handler().postDelayed(() -> {
                    AppUtils.restart(mContext);
                }, 500);
            }
        });
        this.add(new DebugItem() {{
            this.name = "打开签名页";
            this.action = "cnuni://milavan.com/signature_page";
            this.actionType = DebugActionType.NAV;
            this.isEnabled = true;
        }
        });
        this.add(new DebugItem() {{
            this.name = "导出图片";
            this.actionType = DebugActionType.EXEC_ACTION;
            this.isEnabled = true;
        }
            // Asks for text in a dialog, then on 确定 sends the trimmed text as searchText to
            // ExportImagesByOrderClient. Blank input is still sent, as "". Success shows a toast
            // with the image count, and failure shows one with the code and message.
            public void executeAction() {
                final EditText editText = new EditText(mContext);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("输入标题");
                dialog.setView(editText);
                dialog.setPositiveButton("确定", (dialogInterface, i) -> {
                    String searchText = editText.getText().toString().trim();

                    ExportImagesByOrderRequest request = new ExportImagesByOrderRequest();
                    request.searchText = searchText;
                    ExportImagesByOrderClient exportImagesByOrderClient = new ExportImagesByOrderClient(mContext, request);
                    exportImagesByOrderClient.export(new Callback<ExportImagesByOrderResult>() {
                        @Override
                        public void onSuccess(ExportImagesByOrderResult result) {
                            CLog.i(TAG, "导出图片", "data=" + JSON.toJSONString(result));
                            // The toasts are posted through ThreadUtil.runOnUiThread, so they
                            // appear on the UI thread whichever thread delivers the callback.
                            ThreadUtil.runOnUiThread(() -> {
                                // CollectionUtils.size returns 0 for a null imageInfoList, so a
                                // result with no list reports 0 instead of throwing.
                                Toast.makeText(mContext, "导出图片成功，数量：" + CollectionUtils.size(result.imageInfoList), Toast.LENGTH_SHORT).show();
                            });
                        }
                        @Override
                        public void onFailure(String code, String message, Object data) {
                            String errMsg = "code=" + code + ",message=" + message;
                            CLog.e(TAG, "导出图片", errMsg);
                            ThreadUtil.runOnUiThread(() -> {
                                Toast.makeText(mContext, "导出图片失败。errMsg=" + errMsg, Toast.LENGTH_LONG).show();
                            });
                        }
                    });
                });
                dialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.create().show();
            }
        });

    }};
    private ViewGroup.LayoutParams buttonLayoutParams;
    private View.OnClickListener onClickListener;
    private final Context mContext;

    public EntranceGridAdapter(Context context, ViewGroup.LayoutParams buttonLayoutParams, View.OnClickListener onClickListener) {
        this.buttonLayoutParams = buttonLayoutParams;
        this.onClickListener = onClickListener;
        this.mContext = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the AdapterView ask isEnabled for each position, and that reads
        // each item's own flag.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return debugItems.get(position).isEnabled;
    }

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
        // DebugItem does not override hashCode, so the id is the object's identity hash, which
        // stays the same for the life of that item.
        return debugItems.get(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new Button is built on every call and convertView is ignored, so rows are never
        // recycled. All buttons share the layout params and click listener given to the
        // constructor.
        Button button = new Button(parent.getContext());
        button.setText(debugItems.get(position).name);
        button.setLayoutParams(buttonLayoutParams);
        button.setOnClickListener(onClickListener);
        // The tag is how the shared click listener learns which DebugItem was pressed.
        button.setTag(debugItems.get(position));
        return button;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type, which matches getItemViewType always returning 0.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return debugItems.isEmpty();
    }
}
