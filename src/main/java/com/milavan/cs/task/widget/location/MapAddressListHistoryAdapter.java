/*
 * Shows a list of locations in a RecyclerView, drawn either from saved history entries or from
 * address search results. Search results arrive as AddressDTO objects and are wrapped into
 * LocationHistoryInfoVO entries, while history arrives ready-made. Both update paths and the
 * filter end by copying one source into currentList, the list the adapter reads when binding rows,
 * and then post notifyDataSetChanged to the UI thread. The useHistoryList flag records which
 * source was loaded last and decides which one the filter searches. Taps on a row's icon or title
 * go to the registered OnLocationClickListener.
 */
package com.milavan.cs.task.widget.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.mtop.dto.AddressDTO;
import com.milavan.cs.task.model.LocationHistoryInfoVO;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class MapAddressListHistoryAdapter extends RecyclerView.Adapter<MapAddressListHistoryAdapter.ViewHolder> {

    private final static String TAG = "MapAddressHistoryAdapter";

    /**
     * 这里被设成Synchronized，所以往这里修改数据后一定要主动调用notifyDataSetChanged
     */
    private final List<LocationHistoryInfoVO> historyList = Collections.synchronizedList(
            new ArrayList<LocationHistoryInfoVO>());
    /**
     * Search results, wrapped from AddressDTO objects by updateAddressList.
     */
    private final List<LocationHistoryInfoVO> addressList = Collections.synchronizedList(
            new ArrayList<LocationHistoryInfoVO>());
    /**
     * The rows actually shown; getItemCount, getItem and binding read this list, and
     * updateCurrentList rebuilds it wholesale.
     */
    private final List<LocationHistoryInfoVO> currentList = Collections.synchronizedList(
            new ArrayList<LocationHistoryInfoVO>());
    /**
     * Held by updateHistoryList while it rewrites historyList.
     */
    public final ReentrantLock LOCK_DATA = new ReentrantLock();
    protected ValueFilter valueFilter;
    protected Context context;

    protected OnLocationClickListener onLocationClickListener;
    /**
     * True after history is loaded or the filter gets an empty query, and false after search
     * results are loaded with a refresh. It is volatile because the filter reads and writes it on
     * its worker thread.
     */
    protected volatile boolean useHistoryList;

    public MapAddressListHistoryAdapter(Param param) {
        this.context = param.context;
    }

    @NonNull
    public Filter getFilter() {
        // Created on the first request and reused, so every caller shares one filter.
        if (this.valueFilter == null) {
            this.valueFilter = new ValueFilter();
        }
        return this.valueFilter;
    }

    public LocationHistoryInfoVO getItem(int position) {
        // A position at or past the end gives null, which onBindViewHolder skips, instead of
        // throwing.
        if (position >= getItemCount()) {
            return null;
        }
        return this.currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.currentList);
    }

    public boolean isUseHistoryList() {
        return useHistoryList;
    }

    public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
        this.onLocationClickListener = onLocationClickListener;
    }

    public void updateAddressList(List<AddressDTO> addressList, boolean isNotifyDataSetChanged) {
        CommonLockerHelper.sync(() -> {
            try {
                // The parameter shadows the field, and this.addressList below is the field. A null
                // input gives size 0 and leaves the field empty.
                int size = CollectionUtils.size(addressList);
                this.addressList.clear();
                if (size > 0) {
                    AddressDTO addressDTO;
                    int index = 0;
                    LocationHistoryInfoVO infoVO;
                    while (index < size) {
                        addressDTO = addressList.get(index);
                        // Each entry keeps its place in the input as index and shows the detail
                        // address as its title; for example, the third DTO becomes index 2.
                        infoVO = LocationHistoryInfoVO.builder()
                                .index(index)
                                .address(addressDTO)
                                .currentLocation(false)
                                .title(addressDTO.getDetailAddress())
                                .build();
                        this.addressList.add(infoVO);
                        index++;
                    }
                }
            } catch (Exception e) {
                CLog.e(TAG, "updateAddressList发生异常", e);
            } finally {
                // This runs even after an exception, so the display reflects whatever was copied.
                // Without the refresh flag, only the stored results change, and the shown list and
                // the source flag stay as they were.
                if (isNotifyDataSetChanged) {
                    this.useHistoryList = false;
                    updateCurrentList(this.addressList, true);
                }
            }

            return null;
        });

    }

    public synchronized void updateCurrentList(List<LocationHistoryInfoVO> list, boolean isNotifyDataSetChanged) {
        CommonLockerHelper.sync(() -> {
            try {
                // The incoming list is copied, so later changes to the caller's list do not reach
                // the display; null or empty input leaves no rows.
                this.currentList.clear();
                if (CollectionUtils.isNotEmpty(list)) {
                    this.currentList.addAll(list);
                }

                CLog.i(TAG, "updateCurrentList数量："
                        + CollectionUtils.size(this.currentList) + ",isNotifyDataSetChanged=" + isNotifyDataSetChanged);
                // The notification is posted so that it reaches RecyclerView on the UI thread,
                // whatever thread called this method.
                ThreadUtil.runOnUiThread(() -> {
                    if (isNotifyDataSetChanged) {
                        CLog.i(TAG, "updateCurrentList更新UI");
                        MapAddressListHistoryAdapter.this.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                CLog.e(TAG, "updateCurrentList发生异常", e);
            }
            return null;
        });

    }

    public void updateHistoryList(List<LocationHistoryInfoVO> list, boolean isNotifyDataSetChanged) {
        CommonLockerHelper.sync(this.LOCK_DATA, () -> {
            try {
                // A null list makes addAll throw; the exception is logged, and the finally block
                // still shows the now empty history.
                this.historyList.clear();
                this.historyList.addAll(list);
            } catch (Exception e) {
                CLog.e(TAG, "updateHistoryList发生异常", e);
            } finally {
                if (isNotifyDataSetChanged) {
                    // Loading history with a refresh switches later filtering to search the
                    // history rather than the search results.
                    this.useHistoryList = true;
                    updateCurrentList(this.historyList, true);
                }
            }

            return null;
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LocationHistoryInfoVO infoVO = getItem(position);
        if (infoVO != null) {
            holder.init(position, infoVO);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_address_history_item, parent, false);
        return new ViewHolder(view);
    }

    class ValueFilter extends Filter {

        @NonNull
        protected List<LocationHistoryInfoVO> getNewData(CharSequence constraint) {
            try {
                // The query is trimmed, so null, empty or whitespace-only input all count as an
                // empty query.
                String text = getText(constraint);
                if (TextUtils.isEmpty(text)) {
                    CLog.i(TAG, "getNewData. 空字符串默认使用历史列表");
                    // An empty query resets the source to history and returns a copy of it, so
                    // clearing the text brings back the saved entries even after search results
                    // were shown.
                    useHistoryList = true;
                    return new ArrayList<>(MapAddressListHistoryAdapter.this.historyList);
                }

                // Matching uses the locale of the app's chosen language, falling back to the
                // device default, so case folding follows that language.
                Locale locale = LanguageUtil.getLocaleByLanguage(LanguageUtil.getCurrentLanguage(context),
                        Locale.getDefault());
                List<LocationHistoryInfoVO> fromList;
                if (useHistoryList) {
                    fromList = MapAddressListHistoryAdapter.this.historyList;
                } else {
                    fromList = MapAddressListHistoryAdapter.this.addressList;
                }
                final int size = CollectionUtils.size(fromList);
                CLog.i(TAG, "getNewData. useHistoryList=" + useHistoryList + ",size=" + size);
                if (size <= 0) {
                    return new ArrayList<>(0);
                }

                List<LocationHistoryInfoVO> result = new ArrayList<>(size);
                // The loop iterates a snapshot, so concurrent updates to the source list cannot
                // disturb it. Matching is a case-insensitive substring test on the title: the
                // query "park" keeps "Central Park Gate" and drops "Harbour Road". Any exception,
                // such as one from a null title, is logged and yields an empty list.
                for (LocationHistoryInfoVO infoVO : new ArrayList<>(fromList)) {
                    if (infoVO.title.toLowerCase(locale).contains(text.toLowerCase(locale))) {
                        result.add(infoVO);
                    }
                }
                return result;
            } catch (Exception e) {
                CLog.e(TAG, "getNewData 发生异常", e);
            }

            return new ArrayList<>(0);
        }

        protected String getText(CharSequence constraint) {
            if (TextUtils.isEmpty(constraint)) {
                return "";
            }
            return constraint.toString().trim();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The display update is posted to the UI thread from here, and publishResults sets
            // the same list again on the UI thread.
            List<LocationHistoryInfoVO> list = getNewData(constraint);
            results.values = list;
            results.count = list.size();
            ThreadUtil.runOnUiThread(() -> updateCurrentList(list, true));
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values always holds the List built in performFiltering, which makes the raw cast
            // hold.
            updateCurrentList((List) results.values, true);
        }
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class Param {

        public Context context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        int position;
        LocationHistoryInfoVO infoVO;

        ImageView icon;
        TextView titleView;
        TextView detailView;

        ViewHolder(View view) {
            super(view);

            icon = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.txt_title);
            detailView = itemView.findViewById(R.id.txt_detail);
        }

        public void init(int position, LocationHistoryInfoVO infoVO) {
            this.position = position;
            this.infoVO = infoVO;
            titleView.setText(infoVO.title);
            detailView.setText(infoVO.description);

            // The listener is read at tap time, so one registered after binding still receives
            // taps, and with none set the tap is ignored. The position passed is the one captured
            // at bind time.
            View.OnClickListener onClickListener = v -> {
                OnLocationClickListener listener = onLocationClickListener;
                if (listener == null) {
                    return;
                }

                listener.onClick(position, infoVO);
            };
            // Taps are wired here on the icon and the title, not on the detail text.
            icon.setOnClickListener(onClickListener);
            titleView.setOnClickListener(onClickListener);
        }
    }

}
