/*
 * Shows a centered toast with a custom layout built from the data provider's application context,
 * then records a track event named by the message.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.common;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IToastHelper;

public class CommonToastHelper implements IToastHelper {

    private static final String TAG = "CommonToastHelper";
    private static final String TRACK_TYPE = "toast";

    @Override
    public void toast(@NonNull String msg, boolean isLongDuration) {
        Toast toast = new Toast(DataProviderFactory.getDataProvider().getApplicationContext());
        View view = LayoutInflater.from(DataProviderFactory.getDataProvider().getApplicationContext())
                .inflate(R.layout.cnuser_transient_notification, null);
        ((TextView) view.findViewById(R.id.toastMsgTv)).setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // When isLongDuration is true the toast uses LENGTH_LONG; when it is false it uses
        // LENGTH_SHORT.
        toast.setDuration(isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        // Tracking runs only if show() returned normally. Any exception from either call is logged
        // with the message and swallowed, so callers never see a failure.
        try {
            toast.show();
            TrackUtil.track(msg, TRACK_TYPE, null, null);
        } catch (Exception exception) {
            LogAdapter.e(TAG, "doToast error with msg:" + msg, exception);
        }
    }
}
