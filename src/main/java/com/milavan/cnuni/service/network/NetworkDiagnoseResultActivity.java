/*
 * Runs a network diagnostic through XoneNRM and shows the outcome. onCreate sets up the title bar,
 * four fixed help texts, a three-column device-info grid and a result list, and then starts the
 * diagnostic. Device info from the listener fills the grid. The final result sets the status text
 * and icon through setNetworkStatus, fills the result list and keeps a JSON copy in mResult, which
 * the diagnose button copies. The listener uses mStatus, mStatusExplain and both adapters, so all
 * of them are assigned before startNetworkDiagnostic is called.
 */
package com.milavan.cnuni.service.network;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.common_business.activity.BaseActivity;
import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.debug.DebugActivity;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;
import com.milavan.wenger_apm.XoneNRM;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;
import com.milavan.wenger_apm.nrm.listener.NetworkDiagnosticListener;

import java.util.List;

public class NetworkDiagnoseResultActivity extends BaseActivity {
    private NetworkDeviceInfoAdapter mNetworkDeviceInfoAdapter;
    private NetworkDiagnoseResultAdapter mNetworkDiagnoseResultAdapter;
    /**
     * Starts empty, so the button copies an empty string until a result has been serialized. If
     * serialization throws, it keeps its earlier value.
     */
    private String mResult = "";
    private TextView mStatus, mStatusExplain;

    /**
     * Maps an error code to one of four displays: success uses the normal icon and explanation 1;
     * weak signal, low bandwidth and high latency use the warning icon and explanation 2; DNS and
     * service errors use the error icon and explanation 3; no connection or no network use the
     * same error headline and icon with explanation 4. Any other code, null included, leaves both
     * views unchanged, since each comparison is called on the literal.
     */
    private void setNetworkStatus(String errorType) {
        if ("NETWORK_SUCCESS".equals(errorType)) {
            mStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_1)));
            // 根据返回码，获取 drawable 资源
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_network_status_normal);
            // 设置文字和图标之间的间距
            mStatus.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 12));
            // 准备drawable资源并设置
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // setCompoundDrawables draws the icon at the bounds already set on it, which is why
            // setBounds comes first. The icon goes in the top slot, so it sits above the status
            // text.
            mStatus.setCompoundDrawables(null, rightDrawable, null, null);

            mStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_1)));
        } else if ("NETWORK_ERROR_WEAK_SIGNAL".equals(errorType)
                || "NETWORK_ERROR_LOW_BANDWIDTH".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_MTOP".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_OSS".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_CDN".equals(errorType)) {
            mStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_2)));
            // 根据返回码，获取 drawable 资源
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_network_status_warning);
            // 设置文字和图标之间的间距
            mStatus.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 12));
            // 准备drawable资源并设置
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mStatus.setCompoundDrawables(null, rightDrawable, null, null);

            mStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_2)));
        } else if ("NETWORK_ERROR_DNS".equals(errorType)
                || "NETWORK_ERROR_MTOP".equals(errorType)
                || "NETWORK_ERROR_OSS".equals(errorType)
                || "NETWORK_ERROR_CDN".equals(errorType)) {
            mStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_3)));
            // 根据返回码，获取 drawable 资源
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_network_status_error);
            // 设置文字和图标之间的间距
            mStatus.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 12));
            // 准备drawable资源并设置
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mStatus.setCompoundDrawables(null, rightDrawable, null, null);

            mStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_3)));
        } else if ("NETWORK_ERROR_NO_CONNECT".equals(errorType)
                || "NETWORK_ERROR_NO_NETWORK".equals(errorType)) {
            // This branch differs from the one above only in its explanation string.
            mStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_3)));
            // 根据返回码，获取 drawable 资源
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_network_status_error);
            // 设置文字和图标之间的间距
            mStatus.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 12));
            // 准备drawable资源并设置
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mStatus.setCompoundDrawables(null, rightDrawable, null, null);

            mStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_4)));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnose_result);

        StationTitlebar mStationTitlebar = findViewById(R.id.station_title_bar);
        // 标题栏背景色
        mStationTitlebar.setBackgroundColor("#FFFFFF");
        // 标题
        mStationTitlebar.setTitle(getResources().getString(R.string.activity_title_network), "#333333");
        // 返回键
        mStationTitlebar.setBackImgUrl(R.drawable.icon_titlebar_back_grey, v -> finish());

        mStatus = findViewById(R.id.tv_network_status);
        mStatusExplain = findViewById(R.id.tv_network_status_explain);

        TextView tv1 = findViewById(R.id.tv_network_for_station_title_1);
        TextView tv1con = findViewById(R.id.tv_network_for_station_content_1);
        TextView tv2 = findViewById(R.id.tv_network_for_station_title_2);
        TextView tv2con = findViewById(R.id.tv_network_for_station_content_2);
        tv1.setText(Html.fromHtml(getString(R.string.network_for_station_title1)));
        tv1con.setText(Html.fromHtml(getString(R.string.network_for_station_content1)));
        tv2.setText(Html.fromHtml(getString(R.string.network_for_station_title2)));
        tv2con.setText(Html.fromHtml(getString(R.string.network_for_station_content2)));

        // mResult is read when the button is clicked, not when the listener is created, so the
        // latest serialized result is copied.
        findViewById(R.id.btn_diagnose).setOnClickListener(v -> DebugActivity.copy(NetworkDiagnoseResultActivity.this, mResult));

        RecyclerView rvDeviceInfo = findViewById(R.id.rv_device_info);
        rvDeviceInfo.setAdapter(mNetworkDeviceInfoAdapter = new NetworkDeviceInfoAdapter(this));
        // Three spans per row, matching the adapter's cell width of one third of the usable screen
        // width.
        rvDeviceInfo.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // Both lists refuse vertical scrolling, so they never scroll their own content.
                return false;
            }
        });
        // Removes the list from focus handling, and the result list below does the same.
        rvDeviceInfo.setFocusable(false);

        RecyclerView rvDiagnoseResult = findViewById(R.id.rv_diagnose_result);
        rvDiagnoseResult.setAdapter(mNetworkDiagnoseResultAdapter = new NetworkDiagnoseResultAdapter(this));
        rvDiagnoseResult.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvDiagnoseResult.setFocusable(false);

        // Both callbacks write into views and adapters set up above, and onNetworkResult also
        // replaces mResult.
        XoneNRM.startNetworkDiagnostic(this, new NetworkDiagnosticListener() {
            @Override
            public void onNetworkInfo(List<NetworkInfo> networkInfo) {
                // A null list is skipped, so the grid keeps whatever items it already had.
                if (networkInfo != null) {
                    new StringBuilder().append("onNetworkInfo size").append(": ").append(networkInfo.size());
                    mNetworkDeviceInfoAdapter.setItems(networkInfo, true);
                }
            }

            @Override
            public void onNetworkResult(String errorType, List<NetworkDiagnostic> networkDiagnostic) {
                new StringBuilder().append("onNetworkResult errorType").append(": ").append(errorType);
                // The status is updated even when the diagnostic list is null. An unrecognized
                // code leaves the status views as they were.
                setNetworkStatus(errorType);

                if (networkDiagnostic != null) {
                    mNetworkDiagnoseResultAdapter.setItems(networkDiagnostic, true);
                }

                try {
                    // This runs after the adapter update, so a serialization failure is caught and
                    // logged without undoing the displayed results.
                    mResult = JSON.toJSONString(networkDiagnostic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
