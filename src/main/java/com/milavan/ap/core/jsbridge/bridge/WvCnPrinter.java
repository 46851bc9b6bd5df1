/*
 * Exposes printer operations to web pages as bridge actions under the module name "CnPrinter":
 * reading connected printer info, reconnecting the last device, starting a connection, showing or
 * hiding a printer list dialog, printing data, and checking or requesting permissions. Most
 * actions first call the private hasPermission, which builds the Bluetooth and location permission
 * list for the running SDK level and asks iPermission. Without permission they reply with
 * PERMISSION_EXCEPTION, and on a thrown exception with EXCEPTION and its message. initConnection
 * and requestPermission go through requestBluetoothPermission, which prompts the user and answers
 * later through a callback. The printer list dialog is cached in mDialog, which
 * showPrintListDialog, hidePrinterList and onResume all read or reset.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.printer.GetPrinterInfoResponse;
import com.milavan.ap.feature.intf.printer.IPrinter;
import com.milavan.ap.feature.intf.printer.PrinterCommonResponse;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;

public class WvCnPrinter extends BaseWVApiPlugin {

    public static final String MODULE = "CnPrinter";

    private static final String TAG = "WvCnPrinter";

    /**
     * These strings must match the nameList values in the WindVaneAction annotations below,
     * because each annotation ties one action name to one method.
     */
    private static final String ACTION_GET_CONNECTED_PRINTER_INFO = "getConnectedPrinterInfo";
    private static final String ACTION_CONNECT_LAST_PRINTER_DEVICE = "connectLastPrinterDevice";
    private static final String ACTION_INIT_CONNECTION = "initConnection";
    private static final String ACTION_SHOW_PRINTER_LIST = "showPrinterList";
    private static final String ACTION_HIDE_PRINTER_LIST = "hidePrinterList";
    private static final String ACTION_PRINT_DATA = "printData";
    private static final String ACTION_HAS_PERMISSION = "hasPermission";
    private static final String ACTION_REQUEST_PERMISSION = "requestPermission";

    /**
     * The injector fills this field and iPermission from their route paths. Every action
     * dereferences them, so they must be set before any action runs.
     */
    @Autowired(name = "/ap_feature_printer/printer")
    public IPrinter iPrinter;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    /**
     * Built lazily by showPrintListDialog and reused by later shows and by hidePrinterList.
     * onResume resets it to null unless it is showing.
     */
    private Dialog mDialog;

    @Override
    public String getLogTag() {
        return TAG;
    }

    @WindVaneAction(nameList = ACTION_GET_CONNECTED_PRINTER_INFO)
    public void getConnectedPrinterInfo(WvActionParam wvActionParam) {
        try {
            // The private hasPermission returns false when the permission service throws. A
            // failing check therefore reaches the page as "no permission" rather than as an
            // exception.
            if (hasPermission())
                handlerSuccessResult(wvActionParam, iPrinter.getConnectedPrinterInfo());
            else
                handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
        } catch (Exception e) {
            ApLog.e(TAG, "getConnectedPrinterInfo", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    @WindVaneAction(nameList = ACTION_CONNECT_LAST_PRINTER_DEVICE)
    public void connectLastPrinterDevice(WvActionParam wvActionParam) {
        try {
            // iPrinter.connectLastPrinterDevice returns nothing here. The reply with type
            // "CONNECTION" and status "1" is built locally and sent as soon as the call returns.
            if (hasPermission()) {
                iPrinter.connectLastPrinterDevice();
                PrinterCommonResponse printerCommonResponse = new PrinterCommonResponse();
                printerCommonResponse.type = "CONNECTION";
                printerCommonResponse.status = "1";
                handlerSuccessResult(wvActionParam, printerCommonResponse);
            } else
                handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
        } catch (Exception e) {
            ApLog.e(TAG, "connectLastPrinterDevice", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    @WindVaneAction(nameList = ACTION_INIT_CONNECTION)
    public void initConnection(WvActionParam wvActionParam) {
        try {
            Context context = getContext();
            // Only an Activity context can prompt for permissions. Any other context is reported
            // as a permission failure without prompting.
            if (context instanceof Activity) {
                // The callback runs after the permission flow finishes, so every reply for this
                // action is sent from inside it rather than from this method.
                requestBluetoothPermission(context, (boolean allPermissionsGranted, PermissionTrigger[] noPermissionTriggers) -> {
                    if (allPermissionsGranted) {

                        // Both callbacks forward iPrinter's failures and successes to the page,
                        // adding the trailing true argument. They can reply after the immediate
                        // reply sent below.
                        iPrinter.initConnection(new ICallback<PrinterCommonResponse>() {

                            @Override
                            public void onFailure(String errorCode, String errorMessage, Object extArg) {
                                handlerFailedResult(wvActionParam, errorCode, errorMessage, extArg, true);
                            }

                            @Override
                            public void onSuccess(PrinterCommonResponse printerCommonResponse) {
                                handlerSuccessResult(wvActionParam, printerCommonResponse, true);
                            }
                        }, new ICallback<PrinterCommonResponse>() {
                            @Override
                            public void onFailure(String errorCode, String errorMessage, Object extArg) {
                                handlerFailedResult(wvActionParam, errorCode, errorMessage, extArg, true);
                            }

                            @Override
                            public void onSuccess(PrinterCommonResponse printerCommonResponse) {
                                handlerSuccessResult(wvActionParam, printerCommonResponse, true);
                            }
                        });
                        // The current state decides the immediate reply. A null info replies with
                        // success and a null body. Status "2" returns the info as is. Any other
                        // status, for example "1", calls connectLastPrinterDevice, which checks
                        // permission again and sends its own reply.
                        GetPrinterInfoResponse getPrinterInfoResponse = iPrinter.getConnectedPrinterInfo();
                        if (getPrinterInfoResponse == null) {
                            handlerSuccessResult(wvActionParam, null);
                        } else if (!getPrinterInfoResponse.status.equals("2")) {
                            connectLastPrinterDevice(wvActionParam);
                        } else {
                            handlerSuccessResult(wvActionParam, getPrinterInfoResponse);
                        }
                    }else {
                        handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
                    }
                });
            } else
                handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
        } catch (Exception e) {
            ApLog.e(TAG, "initConnection", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    @WindVaneAction(nameList = ACTION_SHOW_PRINTER_LIST)
    public void showPrinterList(WvActionParam wvActionParam) {
        try {
            if (hasPermission()) {
                showPrintListDialog();
                handlerSuccessResult(wvActionParam, null);
            } else
                handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
        } catch (Exception e) {
            ApLog.e(TAG, "showPrinterList", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    @WindVaneAction(nameList = ACTION_HIDE_PRINTER_LIST)
    public void hidePrinterList(WvActionParam wvActionParam) {
        try {
            // With no cached dialog there is nothing to dismiss, and the action still reports
            // success.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            ApLog.e(TAG, "hidePrinterList", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    @WindVaneAction(nameList = ACTION_PRINT_DATA)
    public void printData(WvActionParam wvActionParam) {
        try {
            // With permission, the raw params string goes to iPrinter unchanged. This method sends
            // no success reply of its own.
            if (hasPermission())
                iPrinter.printData(wvActionParam.params);
            else
                handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "no permission");
        } catch (Exception e) {
            ApLog.e(TAG, "printData", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    /**
     * The same list serves both hasPermission and requestBluetoothPermission, so a request always
     * asks for exactly what the check tests. Older SDKs get four permissions and SDK 31 or later
     * gets seven: the same four plus BLUETOOTH_CONNECT, BLUETOOTH_SCAN and BLUETOOTH_ADVERTISE.
     */
    private String[] getBluetoothPermissions() {
        String[] permissions = new String[] {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // API level 31 is Android 12, where the BLUETOOTH_CONNECT, BLUETOOTH_SCAN and
        // BLUETOOTH_ADVERTISE permissions exist.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[] {
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
            };
        }
        return permissions;
    }

    public void requestBluetoothPermission(Context context, CheckCallback callback) {
        String[] permissions = getBluetoothPermissions();
        // Each permission becomes one trigger in the same order, with an empty string as its
        // second argument.
        PermissionTrigger[] triggers = new PermissionTrigger[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            triggers[i] = new PermissionTrigger(permissions[i], "");
        }
        // The check-and-request runs on the given context. Its outcome reaches the caller only
        // through the callback.
        iPermission.doCheckAndRequest(context, triggers, callback);
    }

    @WindVaneAction(nameList = ACTION_REQUEST_PERMISSION)
    public void requestPermission(final WvActionParam wvActionParam) {
        try {
            Context context = getContext();
            // Unlike initConnection, a context that is not an Activity is reported here as
            // EXCEPTION with "activity is null", not as a permission failure.
            if (context instanceof Activity) {
                requestBluetoothPermission(context, (boolean allPermissionsGranted, PermissionTrigger[] noPermissionTriggers) -> {
                    if (allPermissionsGranted) {
                        handlerSuccessResult(wvActionParam, null);
                    }else {
                        handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "permissionDenied");
                    }
                });
            } else {
                handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(),"activity is null");
            }
        } catch (Exception e) {
            ApLog.e(TAG, "requestPermission", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    /**
     * This bridge action overloads the private hasPermission() and returns its boolean as the
     * success result. A failing check therefore replies false, not a failure.
     */
    @WindVaneAction(nameList = ACTION_HAS_PERMISSION)
    public void hasPermission(final WvActionParam wvActionParam) {
        try {
            handlerSuccessResult(wvActionParam, hasPermission());
        } catch (Exception e) {
            ApLog.e(TAG, "hasPermission", e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    /**
     * Checks against the application context, so it needs no Activity and never prompts the user.
     * Any exception is logged and treated as no permission.
     */
    private boolean hasPermission() {
        try {
            String[] permissions = getBluetoothPermissions();
            return iPermission.hasPermissions(MilavanRuntime.getInstance().getApplication(), permissions);
        } catch (Exception e) {
            ApLog.e(TAG, "hasPermission", e);
            return false;
        }
    }

    @Override
    public void onResume() {
        // The base class onResume runs first, before the cached dialog is checked.
        super.onResume();
        // Drops the cached dialog on resume unless it is showing. The next show then builds one
        // for the current Activity.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog = null;
        }
    }

    private void showPrintListDialog() {
        try {
            // Shows nothing unless the plugin is alive and the context is an Activity. Exceptions
            // are logged and swallowed here, so showPrinterList still replies success in those
            // cases.
            if (isAlive) {
                Context context = getContext();
                if (context instanceof Activity) {
                    // The dialog is created once and reused by later shows until onResume drops
                    // it.
                    if (mDialog == null) {
                        mDialog = iPrinter.createPrintListDialog((Activity) context);
                    }
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            ApLog.e(TAG, "showPrintListDialog", e);
        }
    }

}
