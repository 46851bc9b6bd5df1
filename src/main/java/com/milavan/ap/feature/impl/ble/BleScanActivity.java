/*
 * Shows a list of nearby Bluetooth LE devices and reports the one the user taps through the static
 * scanListener, then closes. Intent extras give the title, the name prefixes a device must match,
 * and the currently connected device, which appears in the list header instead of among the rows.
 * BleScanManager runs a timed scan starting from onResume. MyBleScanCallBack filters its results
 * with isSupport and isRepeat before adding them to BleItemAdapter. refreshUI swaps the footer
 * between the "search more" button and a progress icon according to isScanning.
 */
package com.milavan.ap.feature.impl.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BleScanActivity extends BaseActivity implements View.OnClickListener {

    public final static String PARAMS_CURRENT_CONNECTED_ADDRESS = "PARAMS_CURRENT_CONNECTED_ADDRESS";
    public final static String PARAMS_CURRENT_CONNECTED_NAME = "PARAMS_CURRENT_CONNECTED_NAME";
    public final static String PARAMS_TITLE = "PARAMS_TITLE";
    public final static String PARAMS_SUPPORT_DEVICE_NAMES = "PARAMS_SUPPORT_DEVICE_NAMES";
    /**
     * Name prefixes from the intent. Null or empty means every named device of known type is
     * accepted and no platform scan filters are built.
     */
    private String[] supportDeviceNames;
    /**
     * Set only when both name and address extras are non-empty. Stays null otherwise, which
     * isRepeat relies on.
     */
    private Device currentConnectedDevice;
    private TextView mTitleView;
    private BleItemAdapter mAdapter;
    private ListView mListView;
    private View mFooterView;
    private View mHeaderView;
    private View mSearchMore;
    private View mProgressIcon;
    private BleScanManager mBleScanManager;
    private BleScanCallBack mBleScanCallBack;
    /**
     * Static hook the caller sets before launching. onDestroy clears it so a finished activity
     * stops pointing at it.
     */
    public static OnBleScanListener scanListener;

    /**
     * Reads the intent extras, builds the header, footer and adapter, and creates the scan manager
     * and callback. It runs from onCreate, so mBleScanManager exists before onResume calls scan().
     */
    private void init() {
        supportDeviceNames = getIntent().getStringArrayExtra(PARAMS_SUPPORT_DEVICE_NAMES);
        String title = getIntent().getStringExtra(PARAMS_TITLE);
        String currentAddress = getIntent().getStringExtra(PARAMS_CURRENT_CONNECTED_ADDRESS);
        String currentName = getIntent().getStringExtra(PARAMS_CURRENT_CONNECTED_NAME);
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setText(TextUtils.isEmpty(title) ? getString(R.string.ble_scan) : title);
        mAdapter = new BleItemAdapter();
        mListView = findViewById(R.id.list_view);
        mHeaderView = LayoutInflater.from(getApplication()).inflate(R.layout.header, null);
        View bleHeadLayout = mHeaderView.findViewById(R.id.ble_info_lay);
        TextView nameView = bleHeadLayout.findViewById(R.id.ble_name);
        TextView macView = bleHeadLayout.findViewById(R.id.ble_mac);
        // The header row is shown only when both name and address are known. Otherwise it is
        // hidden, and currentConnectedDevice stays null.
        if (TextUtils.isEmpty(currentName) || TextUtils.isEmpty(currentAddress)) {
            bleHeadLayout.setVisibility(View.GONE);
        } else {
            currentConnectedDevice = new Device(currentName, currentAddress);
            bleHeadLayout.setVisibility(View.VISIBLE);
            nameView.setText(currentName);
            macView.setText(currentAddress);
            bleHeadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scanListener != null) {
                        // On API levels below 18 the tap only closes the screen, without reporting
                        // a device.
                        if (Build.VERSION.SDK_INT >= 18) {
                            scanListener.onBleItemClick(currentConnectedDevice);
                        }
                    }
                    // The scan is stopped here before finishing. A tap on a list row only finishes
                    // and leaves the stop to onDestroy.
                    stopScan();
                    finish();
                }
            });
        }
        mFooterView = LayoutInflater.from(getApplication()).inflate(R.layout.footer, null);
        mSearchMore = mFooterView.findViewById(R.id.search_more);
        mSearchMore.setOnClickListener(this);
        mProgressIcon = mFooterView.findViewById(R.id.progress_icon);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        TextView supportInfo = findViewById(R.id.support_info);
        if (supportDeviceNames == null || supportDeviceNames.length == 0) {
            supportInfo.setVisibility(View.GONE);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(getString(R.string.support) + ":");
            for (String name : supportDeviceNames) {
                sb.append(name + "、");
            }
            // Drops the trailing separator added by the loop. For example, names {"A","B"} give
            // the support label, a colon, then "A、B、", which becomes "A、B".
            sb.deleteCharAt(sb.length() - 1);
            supportInfo.setText(sb);
            supportInfo.setVisibility(View.VISIBLE);
        }
        mBleScanManager = new BleScanManager(this);
        // The callback is created once and handed to every later scan() call.
        mBleScanCallBack = new MyBleScanCallBack(this);
    }

    /**
     * Treats a device as already listed when it equals the header device by name and address, or a
     * list row by name, address and device type. This keeps the connected device out of the rows
     * and stops one device being added twice.
     */
    @SuppressLint("MissingPermission")
    private boolean isRepeat(BluetoothDevice device) {
        if (currentConnectedDevice != null && currentConnectedDevice.name.equals(device.getName()) && currentConnectedDevice.address.equals(device.getAddress())) {
            return true;
        }
        if (mAdapter != null) {
            List<BluetoothDevice> items = mAdapter.items;
            if (items != null) {
                for (BluetoothDevice item : items) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (item.getName().equals(device.getName()) && item.getAddress().equals(device.getAddress()) && item.getType() == device.getType()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rejects null devices, devices with no name and devices of unknown type. With no name list it
     * accepts everything else. Otherwise it needs a case-insensitive prefix match, so "abc"
     * accepts "ABC-123" but not "XABC". Below API 18 it always returns false.
     */
    @SuppressLint("MissingPermission")
    private boolean isSupport(BluetoothDevice device) {
        boolean isInclude = false;
        if (Build.VERSION.SDK_INT >= 18) {
            if ((device == null) || (device != null && device.getName() == null) || (device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN)) {
                return false;
            }
            if (supportDeviceNames == null || supportDeviceNames.length == 0) {
                isInclude = true;
            } else {
                for (String name : supportDeviceNames) {
                    if (device.getName().toUpperCase().startsWith(name.toUpperCase())) {
                        isInclude = true;
                        break;
                    }
                }
            }
        }
        return isInclude;
    }

    /**
     * Posted to the UI thread because the manager's timer calls stopScan, and so onScanStop, from
     * a background thread. Nothing happens once the activity is finishing.
     */
    private void refreshUI() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSearchMore.setVisibility(mBleScanManager != null && mBleScanManager.isScanning() ? View.GONE : View.VISIBLE);
                    mProgressIcon.setVisibility(mBleScanManager != null && mBleScanManager.isScanning() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Does nothing while a scan is running, so repeated onResume calls or "search more" taps do
     * not start a second scan.
     */
    private void scan() {
        if (mBleScanManager != null && !mBleScanManager.isScanning()) {
            mBleScanManager.scan(mBleScanCallBack, supportDeviceNames);
            refreshUI();
        }
    }

    /**
     * Guarded by isScanning, so the manager's stopScan and the onScanStop callback run only if a
     * scan is active. This makes the call from onDestroy harmless after the timer has already
     * stopped the scan.
     */
    private void stopScan() {
        if (mBleScanManager != null && mBleScanManager.isScanning()) {
            mBleScanManager.stopScan();
            refreshUI();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.search_more) {
            scan();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_list);
        ImmersionBar.with(this).statusBarColor(com.milavan.cnuni.core.service.R.color.background).navigationBarColor(com.milavan.cnuni.core.service.R.color.background)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).titleBar(R.id.title_bar).init();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanListener = null;
        stopScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        scan();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Receives results from BleScanManager and reaches the activity through a weak reference. Each
     * event is dropped when the activity is gone or finishing.
     */
    public class MyBleScanCallBack implements BleScanCallBack {

        private WeakReference<BleScanActivity> contextRefer;

        public MyBleScanCallBack(BleScanActivity activity) {
            this.contextRefer = new WeakReference<>(activity);
        }

        @Override
        public void onScanResult(BluetoothDevice device) {
            BleScanActivity activity = contextRefer.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A single result is added only if it passes the name and type check and is not yet
            // shown.
            if (activity.isSupport(device) && !activity.isRepeat(device)) {
                activity.mAdapter.addBleItem(device);
            }
        }

        @Override
        public void onBatchScanResults(List<BluetoothDevice> results) {
            BleScanActivity activity = contextRefer.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            List<BluetoothDevice> temp = new ArrayList<>();
            for (BluetoothDevice device : results) {
                // The temp.contains check removes duplicates within one batch. isRepeat sees only
                // rows already in the adapter, not ones collected earlier in this loop.
                if (activity.isSupport(device) && !activity.isRepeat(device) && !temp.contains(device)) {
                    temp.add(device);
                }
            }
            // An empty batch returns early, so the list is not redrawn for nothing.
            if (temp.size() == 0) {
                return;
            }
            activity.mAdapter.addBleItems(temp);
        }

        @Override
        public void onScanFailed(int errorCode, String failedReason) {
            BleScanActivity activity = contextRefer.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Uses the manager's message, or a built-in default text when the reason is null.
            Toast.makeText(activity.getApplication(), failedReason == null ? "扫描失败" : failedReason, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onScanStop() {
            BleScanActivity activity = contextRefer.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Sent when the scan ends by timeout, failure or an explicit stop, so the footer goes
            // back to showing "search more".
            activity.refreshUI();
        }
    }

    /**
     * Holds the scanned devices in arrival order. Each add calls notifyDataSetChanged so the list
     * redraws.
     */
    public class BleItemAdapter extends BaseAdapter {

        /**
         * Public because isRepeat reads it directly for duplicate checks.
         */
        public List<BluetoothDevice> items;

        public BleItemAdapter() {
            items = new ArrayList<>();
        }

        public void addBleItem(BluetoothDevice device) {
            items.add(device);
            notifyDataSetChanged();
        }

        public void addBleItems(List<BluetoothDevice> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, since rows are only appended.
            return position;
        }

        @Override
        @SuppressLint("MissingPermission")
        public View getView(int position, View convertView, ViewGroup parent) {
            BluetoothDevice item = (BluetoothDevice) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_item, null);
            }
            TextView nameView = convertView.findViewById(R.id.ble_name);
            TextView macView = convertView.findViewById(R.id.ble_mac);
            nameView.setText(item.getName());
            macView.setText(item.getAddress());
            // The listener is set again on every bind because rows are recycled. It captures the
            // device at this position, so a recycled view reports its current device rather than
            // an old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scanListener != null) {
                        if (Build.VERSION.SDK_INT >= 18) {
                            scanListener.onBleItemClick(new Device(item.getName(), item.getAddress()));
                        }
                    }
                    // Finishes without stopping the scan; onDestroy performs that stop.
                    finish();
                }
            });
            return convertView;
        }
    }
}
