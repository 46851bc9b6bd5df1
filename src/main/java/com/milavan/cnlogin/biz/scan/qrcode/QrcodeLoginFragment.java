/*
 * Login screen that fetches a QR code over RPC, draws it into a QrCodeView and then polls for the
 * scan result through UIDataComponent. A successful fetch reports back by sending a message code
 * to a NoLeakHandler whose callback is this fragment. handleMessage then shows the code and starts
 * polling, shows the expired prompt, or fetches again. The handler is invalidated on pause,
 * revalidated on resume and dropped on detach, so messages that arrive late are ignored. Drawn
 * bitmaps are cached weakly by code string, so a resume can show the code again without encoding
 * it again.
 */
package com.milavan.cnlogin.biz.scan.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.service.NavigatorManager;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.fragment.BaseLoginFragment;
import com.milavan.cnlogin.biz.scan.UIDataComponent;
import com.milavan.cnlogin.biz.scan.UIHavanaComponent;
import com.milavan.cnlogin.biz.scan.qrcode.callback.ICallback;
import com.milavan.cnlogin.biz.scan.qrcode.data.GenQrData;
import com.milavan.cnlogin.biz.scan.qrcode.data.QrCodeData;
import com.milavan.cnlogin.biz.scan.qrcode.data.QrCodeParam2;
import com.milavan.cnlogin.biz.scan.qrcode.result.LoginResult;
import com.milavan.cnlogin.biz.scan.qrcode.util.QrUtil;
import com.milavan.cnlogin.biz.scan.qrcode.util.ThreadPool;
import com.milavan.cnlogin.biz.scan.qrcode.view.QrCodeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class QrcodeLoginFragment extends BaseLoginFragment implements Handler.Callback {
    public static final String TAG = "Login.QrLogin";

    /**
     * Codes dispatched in handleMessage: genQrCode's RPC success sends the success code, and
     * handleQrLoginFail sends the invalid code.
     */
    public static final int MESSAGE_GEN_QR_CODE_SUCCESS = 1103;
    public static final int MESSAGE_RE_GEN_QR_CODE = 1104;
    public static final int MESSAGE_QR_CODE_INVALID = 1105;

    public QrCodeView mQrCodeView;
    public BitmapDrawable mBitmapDrawable;
    public QrCodeData mQrCodeData;
    /**
     * Edge length in pixels for the QR image; it stays 0 until showQrCode or showQrCodeEfficiently
     * reads the view's width, and genQrCodeParam sends it as is.
     */
    public int mQrCodeSize;
    /**
     * Created in onCreate and nulled in onDetach; each use null-checks it because RPC callbacks
     * can arrive after detach.
     */
    public NoLeakHandler mHandler;
    /**
     * Limits the no-network toast in qrCodeLogin to one per visible period; onPause resets it.
     */
    public boolean mHasToasted;

    public long mQrCodeStartTime;

    /**
     * 防止重复创建
     */
    public HashMap<String, WeakReference<Bitmap>> mQrCodeImageCache;

    /**
     * Filled by initParams; null when the argument is missing or empty.
     */
    public LoginParam loginParam = null;

    public QrcodeLoginFragment() {
        // Capacity 1 matches the single entry the cache ever holds.
        mQrCodeImageCache = new HashMap<String, WeakReference<Bitmap>>(1);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 获取二维码
     */
    public void genQrCode() {
        // Fetches only when an activity is attached and the network is up; success stores the
        // token, URL and poll interval, and failure shows a placeholder code with a retry prompt.
        mQrCodeStartTime = SystemClock.elapsedRealtime();
        final FragmentActivity activity = getActivity();
        if (activity != null && QrUtil.isNetworkAvailable(activity)) {
            // Wall-clock start used only to log how long the RPC took.
            final long startMillis = System.currentTimeMillis();
            UIHavanaComponent.genQrCode(genQrCodeParam(), new RpcCallback<GenQrData>() {
                @Override
                public void onError(RpcResponse<GenQrData> response) {
                    String defaultErrorMsg = ResourceUtil.getString(R.string.cnUserBase_network_error);
                    // A non-empty server message is shown in place of the generic network error
                    // text.
                    ToastUtil.toast(!TextUtils.isEmpty(response.message) ? response.message : defaultErrorMsg);
                    showDefaultQrCode();
                }

                @Override
                public void onSuccess(RpcResponse<GenQrData> response) {
                    // A null response is ignored and leaves the view as it was.
                    if (response != null) {
                        // An empty image URL is handled as a failure and shows the placeholder
                        // code.
                        if (response.data != null
                                && !TextUtils.isEmpty(response.data.qrCodeImgUrl)) {
                            mQrCodeData = new QrCodeData();
                            mQrCodeData.qrCode = response.data.token;
                            mQrCodeData.qrCodeUrl = response.data.qrCodeUrl;
                            // qrCodeLogin compares it against 2000.
                            mQrCodeData.cycleMillis = response.data.pollMilliseconds;

                            // Drawing and polling happen in handleMessage, not in this callback;
                            // after detach mHandler is null and the result is dropped.
                            if (mHandler != null) {
                                LogAdapter.i("Login.QrLogin", "genQrcode=" + (System.currentTimeMillis() - startMillis));
                                mHandler.sendEmptyMessage(MESSAGE_GEN_QR_CODE_SUCCESS);
                            }
                        } else {
                            showDefaultQrCode();
                        }
                    }
                }

                @Override
                public void onSystemError(RpcResponse<GenQrData> response) {
                    // System errors take the same toast-and-placeholder path.
                    onError(response);
                }

            });
        } else {
            // The click handler disabled the view before calling genQrCode, so the view is
            // re-enabled here to allow a retry.
            ToastUtil.toast(getString(R.string.cnUserBase_network_error));
            if (mQrCodeView != null) {
                mQrCodeView.setEnabled(true);
            }
        }
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_new_qr_code_part;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // NoLeakHandler calls this method directly and ignores the returned boolean.
        switch (msg.what) {
            case MESSAGE_GEN_QR_CODE_SUCCESS:
                // Null when a failed poll or onDestroy cleared the data before this message ran.
                if (mQrCodeData != null) {
                    showQrCode(mQrCodeData.qrCodeUrl);
                    qrCodeLogin(mQrCodeData);
                }
                break;
            case MESSAGE_QR_CODE_INVALID:
                showRefresh();
                break;
            case MESSAGE_RE_GEN_QR_CODE:
                genQrCode();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 处理扫码响应失败逻辑
     *
     * @param response
     */
    public void handleQrLoginFail(@NonNull LoginResult response) {

        // Network failures leave the code and the view as they are; any other failure drops the
        // code, so the next onResume fetches a new one, and shows the refresh prompt.
        int resultCode = response.getResultCode();
        String actionType = response.getActionType();

        if (LoginResult.CODE_NETWORK != resultCode) {
            mQrCodeData = null;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MESSAGE_QR_CODE_INVALID);
            }

            //跳转H5页面
            if ("H5".equals(actionType)) {
                String url = response.getUrl();
                NavigatorManager.getInstance()
                        .navToWebViewPage(getActivity(), url, new LoginParam(), response.getLoginData());
            }
        }
        LogAdapter.w(TAG, "QrCodeLogin fail resultCode" + resultCode + ",resultMsg=" + response.getResultMsg());
    }

    public QrCodeParam2 genQrCodeParam() {
        QrCodeParam2 param = new QrCodeParam2();
        // Only the size is set, and it is 0 while the view has not been measured.
        param.qrCodeSize = mQrCodeSize;

        return param;
    }

    public void initParams() {
        Bundle bundle = getArguments();
        // Reset first, so a missing bundle or an empty string leaves it null rather than holding
        // an earlier value.
        loginParam = null;
        if (bundle != null) {
            String paramStr = (String) bundle.get("PARAM_LOGIN_PARAM");
            //清空缓存
            bundle.putString("PARAM_LOGIN_PARAM", "");
            if (!TextUtils.isEmpty(paramStr)) {
                // fastjson throws on a malformed string, and nothing here catches that exception.
                loginParam = JSON.parseObject(paramStr, LoginParam.class);
            }
        }

    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        mQrCodeView = (QrCodeView) v.findViewById(R.id.cnuser_login_qr_code);
        // The view stays disabled while a code is on screen; only the retry, expired and
        // no-network paths enable it again.
        SingleClick.set(mQrCodeView, clickedView -> {
            mQrCodeView.setEnabled(false);
            mQrCodeView.setIcon(R.drawable.cnuser_icon_refresh);
            mQrCodeView.startAnimation();
            genQrCode();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        // Must exist before onResume, which can call genQrCode, whose success posts to this
        // handler.
        mHandler = new NoLeakHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBitmapDrawable = null;
        mQrCodeData = null;
        recycleBitmap();
        // Polling stops here, while the handler is torn down later, in onDetach.
        UIDataComponent.getInstance().stopQrLogin();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHandler != null) {
            // Invalidating the handler and removing queued messages keeps pending codes away from
            // the detached fragment, and nulling it makes in-flight RPC callbacks skip their send.
            mHandler.setValid(false);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogAdapter.i(TAG, "onHiddenChanged " + hidden);
        //  当前view是否显示
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset so the next visible period may toast once more; the handler is invalidated and
        // polling stopped while the fragment is paused.
        mHasToasted = false;
        if (mHandler != null) {
            mHandler.setValid(false);
        }
        UIDataComponent.getInstance().stopQrLogin();
    }

    @Override
    public void onResume() {
        // Revalidated before super.onResume; a code that is still valid is drawn from the cache
        // and polled again, and otherwise a new code is fetched.
        if (mHandler != null) {
            mHandler.setValid(true);
        }
        super.onResume();
        if (mQrCodeData != null && mQrCodeData.isValid()) {
            showQrCodeEfficiently();
            qrCodeLogin(mQrCodeData);
        } else {
            genQrCode();
        }
    }

    /**
     * 长轮询机制实现扫码登陆
     */
    public void qrCodeLogin(QrCodeData qrCodeData) {
        Activity activity = getActivity();
        // Returns without polling when the activity is gone or finishing, or the fragment is
        // detached.
        if (activity == null || activity.isFinishing() || isDetached()) {
            return;
        }
        // Without network, only the first call in each visible period toasts and returns; later
        // calls fall through and start polling.
        if (!QrUtil.isNetworkAvailable(activity) && !mHasToasted) {
            mHasToasted = true;
            ToastUtil.toast(R.string.cnUserBase_network_error);
            return;
        }
        if (mQrCodeView == null) {
            return;
        }
        if (qrCodeData == null) {
            return;
        }
        //扫码登录
        UIDataComponent.getInstance().qrLogin(qrCodeData.qrCode, mQrCodeData.cycleMillis >= 2000 ? mQrCodeData.cycleMillis : 3000L, new ICallback<LoginResult>() {
            @Override
            public void onSuccess(@NonNull LoginResult loginResult) {

            }

            @Override
            public void onFailure(@NonNull LoginResult e) {
                handleQrLoginFail(e);
            }
        });
    }

    /**
     * Synchronized on the fragment, like the cache access in showQrCode's worker thread and in
     * showQrCodeEfficiently; it clears each weak reference and then empties the map.
     */
    public synchronized void recycleBitmap() {
        Set<String> tmpKeySet = mQrCodeImageCache.entrySet().size() > 0 ? mQrCodeImageCache.keySet() : null;
        WeakReference<Bitmap> bitmapReference;
        if (tmpKeySet != null && tmpKeySet.size() > 0) {
            for (String key : tmpKeySet) {
                bitmapReference = mQrCodeImageCache.get(key);
                if (bitmapReference != null) {
                    bitmapReference.clear();
                }
            }
        }
        mQrCodeImageCache.clear();
    }

    /**
     * 显示默认的二维码替代
     */
    public void showDefaultQrCode() {
        if (mQrCodeView == null) {
            LogAdapter.w(TAG, "Can not show default qrCode, the qrCodeView is null");
            return;
        }
        // Encodes the failure text itself as a QR image at the view's current width, on the
        // caller's thread; only the view update is posted to the UI thread.
        final Bitmap defaultQrImg = QrUtil.createQrCode(ResourceUtil.getString(R.string.cnUserBiz_qrCode_getFailedAndTryAgain), mQrCodeView.getWidth());

        ThreadPool.getInstance().postOnUi(new Runnable() {
            @Override
            public void run() {
                if (mQrCodeView != null) {
                    mBitmapDrawable = new BitmapDrawable(defaultQrImg);
                    mQrCodeView.setQrCodeBitmapDrawable(mBitmapDrawable);
                }

                // Runs even when the view is gone, because showReGenQrCode does its own null
                // check.
                showReGenQrCode();
            }
        });
    }

    /**
     * 生成并显示二维码
     *
     * @param aQrCodeStr
     */
    public void showQrCode(final String aQrCodeStr) {
        if (mQrCodeView == null) {
            LogAdapter.w(TAG, "showQrCode fail");
            return;
        }
        if (!TextUtils.isEmpty(aQrCodeStr)) {
            // The view's tag holds the last string drawn, so a code already on screen is not
            // encoded again.
            if (aQrCodeStr.equals(mQrCodeView.getTag())) {
                return;
            }
            // Width is read lazily and can still be 0 before layout; showQrCodeEfficiently works
            // around this by posting.
            if (mQrCodeSize <= 0) {
                mQrCodeSize = mQrCodeView.getWidth();
            }

            // Encoding runs on a pool thread, the bitmap is applied on the UI thread through post,
            // and the cache is replaced under the fragment lock.
            ThreadPool.getInstance().executeParallel(new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    final Bitmap qrImg = QrUtil.createQrCode(aQrCodeStr, mQrCodeSize);

                    LogAdapter.d(TAG, "cost:" + (SystemClock.elapsedRealtime() - startTime) + ",size:" + mQrCodeSize);
                    // A null bitmap leaves the view unchanged and the cache untouched.
                    if (qrImg != null) {
                        mQrCodeView.post(new Runnable() {
                            @Override
                            public void run() {
                                mQrCodeView.showPrompt(false);
                                // Disabled while a live code is shown, so a tap does not request
                                // another code.
                                mQrCodeView.setEnabled(false);

                                mBitmapDrawable = new BitmapDrawable(qrImg);
                                mQrCodeView.setQrCodeBitmapDrawable(mBitmapDrawable);
                                mQrCodeView.setTag(aQrCodeStr);

                            }
                        });

                        synchronized (QrcodeLoginFragment.this) {
                            recycleBitmap();

                            mQrCodeImageCache.put(aQrCodeStr, new WeakReference<Bitmap>(qrImg));
                        }
                    }
                }
            });
        }
    }

    /**
     * 高效显示二维码
     */
    public void showQrCodeEfficiently() {
        // Reuses the cached bitmap if it has not been reclaimed, and otherwise encodes the code
        // again; mQrCodeData must be non-null, as onResume ensures.
        final String qrCode = mQrCodeData.qrCodeUrl;
        WeakReference<Bitmap> bitmapReference;
        synchronized (this) {
            bitmapReference = mQrCodeImageCache.get(qrCode);
        }
        Bitmap qrImg = null;
        if (bitmapReference != null) {
            qrImg = bitmapReference.get();
        }

        if (qrImg != null) {
            mQrCodeView.showPrompt(false);
            mQrCodeView.setEnabled(false);
            mBitmapDrawable = new BitmapDrawable(qrImg);
            mQrCodeView.setQrCodeBitmapDrawable(mBitmapDrawable);
        } else {
            // A size of 0 means the view was never measured; posting to the decor view and then to
            // the view moves the width read to later UI-thread turns, when layout has had a chance
            // to run.
            if (mQrCodeSize > 0) {
                showQrCode(qrCode);
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.getWindow().getDecorView()
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    mQrCodeView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mQrCodeSize = mQrCodeView.getWidth();
                                            showQrCode(qrCode);
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }

    @UiThread
    public void showReGenQrCode() {
        // Shows the fetch-failed prompt and enables the view, so a tap retries through genQrCode.
        if (mQrCodeView != null) {
            mQrCodeView.setIcon(R.drawable.cnuser_icon_refresh);
            mQrCodeView.setText(R.string.cnUserBiz_qrCode_getFailedAndTryAgain);
            mQrCodeView.showPrompt(true);
            mQrCodeView.setEnabled(true);
        }
    }

    @UiThread
    public void showRefresh() {
        // Differs from showReGenQrCode only in its expired text and in requesting focus.
        if (mQrCodeView != null) {
            mQrCodeView.setIcon(R.drawable.cnuser_icon_refresh);
            mQrCodeView.setText(R.string.cnUserBiz_qrCode_expiredAndRefresh);
            mQrCodeView.showPrompt(true);
            mQrCodeView.setEnabled(true);
            mQrCodeView.requestFocus();
        }
    }
}
