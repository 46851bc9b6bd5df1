/*
 * Lets a user edit, in a dialog, the mock request headers held by the MTOP data provider. onCreate
 * copies the provider's current header map into mutable Pair rows. Each row's two EditTexts write
 * typed text straight back into that Pair through text watchers, so the adapter's list always
 * holds the edited state. Add, remove and reset change only that list. Save gathers the rows whose
 * key and value are both filled into a map, hands it to the provider, and stores the provider's
 * headers as JSON through iCache, which ARouter injects in onCreate.
 */
package com.milavan.ap.core.debug.dialog;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.core.R;
import com.milavan.cnuni.service.debug.TextWatcherAdapter;
import com.milavan.ap.core.mtop.IMtopDataProvider;
import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.core.widget.list.MaxHeightListView;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.cnuni.adapter.log.CLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MtopHeaderSettingDialog extends Dialog {

    /**
     * Null until ARouter.inject runs in onCreate; only the save handler reads it.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * Suggestions shown under key fields; the value list below feeds value fields. Both are
     * static, so every row and every dialog instance shares them.
     */
    private static final List<String> SUPPORT_HEADER_KEY_LIST = new ArrayList<>();
    private static final List<String> SUPPORT_HEADER_VALUE_LIST = new ArrayList<>();

    static {
        SUPPORT_HEADER_KEY_LIST.add("x-biz-info");
        SUPPORT_HEADER_KEY_LIST.add("EagleEye-UserData");

        SUPPORT_HEADER_VALUE_LIST.add("dpath_env=");
    }


    public MtopHeaderSettingDialog(@NonNull Context context) {
        super(context);
    }

    public MtopHeaderSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MtopHeaderSettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Wraps each provider entry in a new Pair, so editing rows does not touch the provider's map
     * until Save. Row order follows the map's iteration order.
     */
    private ArrayList<Pair<String, String>> nowDatas() {
        final ArrayList<Pair<String, String>> datas = new ArrayList<>();
        Map<String, String> mockHeaders = MtopDataProviderService.getDataProvider().getMockHeaders();
        for (Map.Entry<String, String> entry : mockHeaders.entrySet()) {
            datas.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return datas;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final EditText etKey;
        public final EditText etValue;
        public final Button btnRemove;
        /**
         * Remembers the last popup opened per EditText, so a repeated trigger can find a popup
         * that is still showing.
         */
        public final Map<EditText, PopupWindow> listPopupWindowMap = new HashMap<>();

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            etKey = itemView.findViewById(R.id.et_key);
            // Both gaining focus and clicking open the popup; the first tap on an unfocused field
            // can fire both. The showing-check in showListPopWindow then returns the existing
            // popup instead of opening a second one.
            etKey.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showListPopWindow((EditText)v, SUPPORT_HEADER_KEY_LIST);
                }
            });
            etKey.setOnClickListener((v) -> showListPopWindow((EditText)v, SUPPORT_HEADER_KEY_LIST));

            etValue = itemView.findViewById(R.id.et_value);

            etValue.setOnFocusChangeListener(((v, hasFocus) -> {
                if (hasFocus) {
                    showListPopWindow((EditText)v, SUPPORT_HEADER_VALUE_LIST);
                }
            }));
            etValue.setOnClickListener((v) -> showListPopWindow((EditText)v, SUPPORT_HEADER_VALUE_LIST));

            btnRemove = itemView.findViewById(R.id.btn_remove);
        }

        /**
         * Builds the dropdown list with a fixed close entry at position 0, followed by the
         * suggestions. For the two key suggestions the list has 3 entries: position 0 only
         * dismisses, and position 1 puts "x-biz-info" into the field. The popup is as wide as the
         * row's itemView. It is created not focusable, so the EditText keeps input focus and the
         * keyboard while the list is shown.
         */
        private PopupWindow showListPopWindow(EditText refView, List<String> data) {
            List<String> list = new ArrayList<>(data.size() + 1);
            list.add("关闭列表");
            list.addAll(data);

            LinearLayout view = (LinearLayout) LayoutInflater.from(refView.getContext()).inflate(R.layout.input_select_dropdown, null);
            // A one-element array lets the item-click lambda reach the PopupWindow that is only
            // assigned further down; a plain local would have to be effectively final. It starts
            // out holding the previously stored popup for this field.
            PopupWindow[] result = new PopupWindow[] {listPopupWindowMap.get(refView)};
            if (result[0] != null && result[0].isShowing()) {
                return result[0];
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(refView.getContext(), android.R.layout.simple_list_item_1, list);
            MaxHeightListView lv = view.findViewById(R.id.listView);
            lv.setMaxHeight(280);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener((parent, view1, position, id) -> {
                String key = list.get(position);
                CLog.i(TAG, "选择内容：" + key);
                // Picking the close entry only dismisses. Any other entry replaces the text, which
                // also fires the row's text watcher and so updates the bound Pair.
                if (!"关闭列表".equals(key)) {
                    refView.setText(key);
                    Editable text = refView.getText();
                    if (text != null && text.length() > 0) {
                        // Places the cursor after the inserted text.
                        Selection.setSelection(text, text.length());
                    }
                }

                result[0].dismiss();
            });
            int width = itemView.getWidth();
            result[0] = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            result[0].setTouchable(true);
            result[0].setOutsideTouchable(true);
            // remember the popup so a second trigger (focus + click) does not open another one
            listPopupWindowMap.put(refView, result[0]);

            result[0].showAsDropDown(refView);
            return result[0];
        }

        /**
         * Bind order matters for recycled holders. The watcher stored in the tag by the previous
         * bind is removed first; otherwise setText would write this row's text into the old row's
         * Pair. The new watcher is attached only after setText, so filling the field does not
         * trigger a write. Each watcher assigns into the same Pair object held by the adapter's
         * list.
         */
        public void bind(Pair<String, String> data, MtopHeaderAdapter adapter, int position) {
            TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    data.first = s.toString();
                }
            };

            if (null != etKey.getTag() && etKey.getTag() instanceof TextWatcherAdapter) {
                etKey.removeTextChangedListener(((TextWatcherAdapter)etKey.getTag()));
            }

            etKey.setText(data.first);
            etKey.addTextChangedListener(textWatcher);
            etKey.setTag(textWatcher);

            TextWatcherAdapter valueWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    data.second = s.toString();
                }
            };

            if (null != etValue.getTag() && etValue.getTag() instanceof TextWatcherAdapter) {
                etValue.removeTextChangedListener(((TextWatcherAdapter)etValue.getTag()));
            }

            etValue.setText(data.second);
            etValue.addTextChangedListener(valueWatcher);
            etValue.setTag(valueWatcher);

            // The position is captured at bind time. Every add, remove and setData calls
            // notifyDataSetChanged, which rebinds all visible rows, so the captured positions stay
            // current.
            btnRemove.setOnClickListener((v) -> {
                adapter.remove(position);
            });
        }
    }

    public static final class MtopHeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
        /**
         * Holds the same Pair objects the holders write into; the save handler reads this list
         * directly.
         */
        private final List<Pair<String, String>> data = new ArrayList<>();

        public void addItem() {
            // A new blank row. It is skipped at save unless both fields get filled.
            data.add(new Pair<>("", ""));
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void remove(int i) {
            data.remove(i);
            notifyDataSetChanged();
        }

        /**
         * Copies the references into this adapter's own list. An empty list, as used by reset,
         * leaves no rows.
         */
        public void setData(List<Pair<String, String>> newData) {
            this.data.clear();
            this.data.addAll(newData);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
            holder.bind(data.get(position), this, position);
        }

        @NonNull
        @Override
        public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtop_add_header_item, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Used by the CLog call when a suggestion is picked.
     */
    private static final String TAG = "MtopHeaderSettingActivity";

    /**
     * Its fields are not final, so the text watchers can update a row in place. Equal pairs hash
     * alike because hashCode XORs the element hashes and treats null as 0.
     */
    public static class Pair<F, S> {
        /**
         * The first element of this {@code Pair}
         */
        public F first;

        /**
         * The second element of this {@code Pair}
         */
        public S second;

        /**
         * Constructs a new {@code Pair} with the given values.
         *
         * @param first the first element
         * @param second the second element
         */
        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Convenience method for creating an appropriately typed pair.
         * @param a the first object in the {@code Pair}
         * @param b the second object in the {@code Pair}
         * @return a {@code Pair} that is templatized with the types of {@code a} and {@code b}
         */
        public static <A, B> Pair <A, B> create(A a, B b) {
            return new Pair<A, B>(a, b);
        }

        /**
         * Compares the specified object with this {@code Pair}. Returns {@code true} if and only if
         * the specified object is also a {@code Pair} and both the first and second elements are
         * equal. Either or both the elements may be {@code null}.
         *
         * @param o the object to compare this {@code Pair} with.
         * @return {@code true} if the specified object is equal to this {@code Pair}; {@code false}
         *     otherwise.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Pair)) {
                return false;
            }
            final Pair<?, ?> p = (Pair<?, ?>) o;
            return Objects.equals(p.first, first) && Objects.equals(p.second, second);
        }

        /**
         * Compute a hash code using the hash codes of the elements of this {@code Pair}.
         */
        @Override
        public int hashCode() {
            return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
        }

        /**
         * Returns a string containing a concise, human-readable description of this object.
         */
        @Override
        public String toString() {
            return "Pair{" + first + " " + second + "}";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must be called before setContentView, which Android enforces by throwing
        // otherwise.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acitivity_mtop_add_header);

        // Fills iCache before any button can be clicked.
        ARouter.getInstance().inject(this);

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 90% of the display width; for example, 1080 pixels gives 972. The
        // height wraps its content.
        int width = (int) (dm.widthPixels * 0.9f);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width and height change.
        wlp.copyFrom(window.getAttributes());
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        RecyclerView rvMtopHeader = findViewById(R.id.rv_mtop_header);
        rvMtopHeader.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        MtopHeaderAdapter adapter = new MtopHeaderAdapter();
        rvMtopHeader.setAdapter(adapter);
        adapter.setData(nowDatas());

        findViewById(R.id.btn_reset).setOnClickListener((v) -> {
            // Clears only the rows on screen; the provider keeps its headers until Save is
            // pressed.
            adapter.setData(new ArrayList<>());
        });

        findViewById(R.id.btn_add).setOnClickListener((v) -> {
            adapter.addItem();
        });

        // Rows with an empty key or value are dropped. If two rows share a key, the later row
        // wins: ("x-biz-info","a") then ("x-biz-info","b") stores "b". The JSON written to
        // DEBUG_STORAGE/MOCK_HEADERS comes from the provider's getMockHeaders after the set, not
        // from the local map.
        findViewById(R.id.btn_save).setOnClickListener((v) -> {
            final HashMap<String, String> result = new HashMap<>();

            for (Pair<String, String> pair : adapter.data) {
                if (TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
                    continue;
                }

                result.put(pair.first, pair.second);
            }

            IMtopDataProvider mtopDataProvider = MtopDataProviderService.getDataProvider();
            mtopDataProvider.setMockHeaders(result);
            iCache.save("DEBUG_STORAGE","MOCK_HEADERS", JSON.toJSONString(mtopDataProvider.getMockHeaders()));
            iCache.get("DEBUG_STORAGE","MOCK_HEADERS", null);
            this.dismiss();
        });
    }
}
