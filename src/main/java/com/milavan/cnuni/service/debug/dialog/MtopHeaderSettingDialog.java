/*
 * A dialog for editing mock request headers as key/value rows. On create it copies
 * MtopHeaderUtils.mockAddHeader into a RecyclerView adapter. Each row's text watchers write edits
 * straight back into that row's Pair, so adapter.data always holds the current text. Reset empties
 * the rows, and add appends a blank row. Save keeps only rows whose key and value are both
 * non-empty, stores them as JSON under MOCK_HEADERS in shared preferences, hands the map to
 * MtopHeaderUtils.setMockHeaders and then closes the dialog. Key and value fields pop up
 * suggestion lists drawn from two static lists.
 */
package com.milavan.cnuni.service.debug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.request.MtopHeaderUtils;
import com.milavan.cnuni.common_business.utils.SharePreferenceHelper;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.debug.TextWatcherAdapter;
import com.milavan.cnuni.service.webview.list.MaxHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MtopHeaderSettingDialog extends Dialog {
    private static final String TAG = "MtopHeaderSettingActivity";

    /**
     * Suggestions for key fields, while the list below feeds the value fields. Both lists are
     * filled once in the static block and only read after that.
     */
    private static final List<String> SUPPORT_HEADER_KEY_LIST = new ArrayList<>();
    private static final List<String> SUPPORT_HEADER_VALUE_LIST = new ArrayList<>();
    public static final String MOCK_HEADERS = "mockHeaders";

    static {
        SUPPORT_HEADER_KEY_LIST.add("x-biz-info");
        SUPPORT_HEADER_KEY_LIST.add("EagleEye-UserData");

        // Picking this suggestion puts the cursor after the '=', at the end of the text, ready for
        // more typing.
        SUPPORT_HEADER_VALUE_LIST.add("dpath_env=");
    }

    public MtopHeaderSettingDialog(@NonNull Context context) {
        super(context);
    }

    public MtopHeaderSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MtopHeaderSettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A mutable pair: the fields are public and non-final because the row watchers overwrite them
     * while the user types.
     */
    public static class Pair<F, S> {
        public F first;
        public S second;

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }


        public static <A, B> Pair<A, B> create(A a, B b) {
            return new Pair<A, B>(a, b);
        }

        /**
         * 判断此对象是否与指定对象相同。
         * 当且仅当指定的对象不为 null 并且是与此对象表示相同编号的 Pair 对象时，结果才为 true。
         * 也就是说，当两个 Pair 对象的第一个编号和第二个元素相同时，它们才是相同的。
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Pair)) {
                return false;
            }
            Pair<?, ?> p = (Pair<?, ?>) obj;
            return Objects.equals(p.first, first) && Objects.equals(p.second, second);
        }

        /**
         * 计算此 A pair 的哈希代码。
         * @return 此 A pair 的哈希代码。
         */
        @Override
        public int hashCode() {
            // XOR of both hashes, using 0 for null. A pair and its swap hash the same, for example
            // ("a","b") and ("b","a"), although equals tells them apart.
            return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
        }

        /**
         * 返回 "Pair{第一个元素 第二个元素}" 形式的字符串表示。
         */
        @Override
        public String toString() {
            return "Pair{" + first + " " + second + "}";
        }
    }

    private static final class MtopHeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {

        /**
         * A list the adapter owns. setData copies into it instead of keeping the caller's list,
         * and the save button in onCreate reads this field directly.
         */
        private final List<Pair<String, String>> data = new ArrayList<>();

        public MtopHeaderAdapter() {

        }

        @NonNull
        @Override
        public HeaderViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View itemView = inflater.inflate(R.layout.mtop_add_header_item, parent, false);
            return new HeaderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
            // The position is passed by value, and the row's remove button captures it at bind
            // time.
            holder.bind(data.get(position), this, position);
        }

        void remove(int position) {
            data.remove(position);
            // notifyDataSetChanged rebinds every row, so each remaining remove button captures its
            // shifted position.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<Pair<String, String>> data) {
            // Clearing before addAll means setData with an empty list leaves no rows, which is how
            // the reset button empties the dialog.
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        void addItem() {
            // New rows start as ("", ""), and save skips them until both fields are filled.
            this.data.add(new Pair<>("", ""));
            notifyDataSetChanged();

        }
    }


    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        final EditText etKey;
        final EditText etValue;
        final Button btnRemove;
        /**
         * Remembers the last popup for each EditText. A focus gain followed by a click on the same
         * field then returns the list already showing instead of stacking a second one.
         */
        final Map<EditText, PopupWindow> listPopupWindowMap = new HashMap<>();

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            etKey = (EditText) itemView.findViewById(R.id.et_key);
            etKey.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showListPopWindow((EditText) v, SUPPORT_HEADER_KEY_LIST);
                }
            });
            etKey.setOnClickListener(v -> showListPopWindow((EditText) v, SUPPORT_HEADER_KEY_LIST));
            etValue = (EditText) itemView.findViewById(R.id.et_value);
            etValue.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showListPopWindow((EditText) v, SUPPORT_HEADER_VALUE_LIST);
                }
            });
            etValue.setOnClickListener(v -> showListPopWindow((EditText) v, SUPPORT_HEADER_VALUE_LIST));
            btnRemove = (Button) itemView.findViewById(R.id.btn_remove);


        }

        /**
         * Prepends a "关闭列表" entry to the suggestions, so position 0 only closes the list and
         * position n picks data.get(n - 1). If this field's previous popup is still showing, that
         * popup is returned unchanged. Otherwise a new, non-focusable popup as wide as the row is
         * shown below the field and remembered in listPopupWindowMap.
         */
        private PopupWindow showListPopWindow(EditText editText, List<String> data) {
            final List<String> list = new ArrayList<>(data.size() + 1);
            list.add("关闭列表");
            list.addAll(data);
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(editText.getContext()).inflate(R.layout.input_select_dropdown, null);
            // A one-element array lets the item-click lambda, created before the popup exists,
            // reach the popup assigned a few lines later.
            final PopupWindow[] popupWindow = new PopupWindow[]{listPopupWindowMap.get(editText)};
            if (popupWindow[0] != null && popupWindow[0].isShowing()) {
                return popupWindow[0];
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(editText.getContext(), android.R.layout.simple_list_item_1, list);
            MaxHeightListView listView = (MaxHeightListView) layout.findViewById(R.id.listView);
            listView.setMaxHeight(280);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                String selectStr = list.get(position);
                CLog.i(TAG, "选择内容：" + selectStr);
                // Choosing the close entry only dismisses the list, while any other entry replaces
                // the field's text.
                if (!"关闭列表".equals(selectStr)) {
                    editText.setText(selectStr);

                    Editable text = editText.getText();
                    if (text != null && text.length() > 0) {
                        // Moves the cursor to the end so further typing appends, for example after
                        // "dpath_env=".
                        Selection.setSelection(text, text.length());
                    }
                }

                popupWindow[0].dismiss();
            });
            int width = itemView.getWidth();
            popupWindow[0] = new PopupWindow(layout, width, WindowManager.LayoutParams.WRAP_CONTENT, false);
            popupWindow[0].setTouchable(true);
            popupWindow[0].setOutsideTouchable(true);
            popupWindow[0].showAsDropDown(editText);
            listPopupWindowMap.put(editText, popupWindow[0]);

            return popupWindow[0];
        }

        /**
         * Row views are recycled. The watcher from the previous binding, kept in the view tag, is
         * therefore removed before setText; otherwise setText would fire it and write this row's
         * text into the previously bound Pair.
         */
        void bind(final Pair<String, String> data, final MtopHeaderAdapter parent, final int position) {
            final TextWatcherAdapter kewWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    data.first = s.toString();
                }
            };
            if (etKey.getTag() != null && etKey.getTag() instanceof TextWatcherAdapter) {
                etKey.removeTextChangedListener((TextWatcherAdapter) etKey.getTag());
            }
            // The text is set before the new watcher is added, so loading the row does not pass
            // through the watcher.
            etKey.setText(data.first);
            this.etKey.addTextChangedListener(kewWatcher);
            etKey.setTag(kewWatcher);

            final TextWatcherAdapter valueWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    data.second = s.toString();
                }
            };
            if (etValue.getTag() != null && etValue.getTag() instanceof TextWatcherAdapter) {
                etValue.removeTextChangedListener((TextWatcherAdapter) etValue.getTag());
            }
            etValue.setText(data.second);
            this.etValue.addTextChangedListener(valueWatcher);
            etValue.setTag(valueWatcher);

            this.btnRemove.setOnClickListener(v -> parent.remove(position));
        }
    }


    /**
     * Copies the current mock headers into new Pair objects, so edits in the dialog leave the map
     * untouched until save. An empty map gives zero rows.
     */
    private ArrayList<Pair<String, String>> nowDatas() {
        Map<String, String> headerMap = MtopHeaderUtils.mockAddHeader;
        final ArrayList<Pair<String, String>> addHeaders = new ArrayList<>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            addHeaders.add(new Pair<>(entry.getKey(), entry.getValue()));
        }

        return addHeaders;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window requestWindow = this.getWindow();
        // requestFeature has to run before setContentView, which is why it comes first here.
        requestWindow.requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.acitivity_mtop_add_header);
        ARouter.getInstance().inject(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        requestWindow.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The dialog takes 90% of the display width, for example 972 px on a 1080 px display, and
        // its height wraps the content.
        int width = (int) (outMetrics.widthPixels * 0.90f);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copyFrom keeps the existing window attributes, so only the width and height change.
        params.copyFrom(requestWindow.getAttributes());
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        requestWindow.setAttributes(params);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_mtop_header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        MtopHeaderAdapter adapter = new MtopHeaderAdapter();
        rv.setAdapter(adapter);
        adapter.setData(nowDatas());

        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            adapter.setData(new ArrayList<>());
        });
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            adapter.addItem();
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            Map<String, String> setHeaders = new HashMap<>();
            // HashMap.put replaces, so a later row overwrites an earlier row with the same key,
            // and rows with an empty key or value are dropped. For example, the rows (k,a), (k,b)
            // and ("",x) save as {k=b}.
            for (Pair<String, String> header : adapter.data) {
                if (!TextUtils.isEmpty(header.first) && !TextUtils.isEmpty(header.second)) {
                    setHeaders.put(header.first, header.second);
                }
            }
            // The map is persisted as JSON under MOCK_HEADERS before it is applied in memory and
            // the dialog is dismissed.
            SharePreferenceHelper.getInstance(getContext()).saveStorage(MOCK_HEADERS, JSON.toJSONString(setHeaders));
            MtopHeaderUtils.setMockHeaders(setHeaders);
            this.dismiss();
        });
    }
}
