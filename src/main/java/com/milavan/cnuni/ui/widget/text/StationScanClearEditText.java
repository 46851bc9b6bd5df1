/*
 * Extends the state edit text with a right icon that shows a scan icon while the field is empty
 * and a clear icon once it has text. One internal watcher handles every change. When the global
 * filterMailNO flag is on, it can strip spaces, and it rolls back multi-character inserts that
 * fail StringUtils.canFillInMailNOInput to the text captured under 100 ms earlier. Three one-shot
 * flag and value pairs let callers set text while skipping verification, notification or both.
 * Accepted changes go to the SelfTextWatcher if one is set; otherwise multi-character inserts
 * count as a scan and reach the ScanFinishListener.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.milavan.cnuni.basic.navigation.RuntimeGlobals;
import com.milavan.cnuni.ui.utils.StringUtils;
import com.milavan.station.foundation.R;

import java.util.ArrayList;
import java.util.List;

public class StationScanClearEditText extends StationStateEditText {

    /**
     * When true, setScanDrawble hides the icon right after installing it; changing it has no
     * visible effect until setScanDrawble next runs.
     */
    private boolean mIsBaqiangMode;
    /**
     * Last text handed out as a scan result, or the inserted part kept when a scan lands among
     * existing text.
     */
    public String tempString;
    private ScanFinishListener mScanFinishListener;
    private ClearListener mClearListener;
    private SelfTextWatcher mSelfTextWatcher;
    /**
     * model, kitkatInt and sdkInt are read only to decide whether to reset the selection before a
     * scan's setText.
     */
    private String model;
    private int kitkatInt;
    private int sdkInt;
    /**
     * Starts true to match the scan icon installed in init, so only the first change from empty
     * reinstalls the clear icon, not every keystroke.
     */
    private boolean isEmpty = true;
    private RightDrawableClickListener mRightDrawableEmptyClickListener;
    /**
     * Changing this through setScanDrawableResId affects only later setScanDrawble calls.
     */
    private int scanDrawableResId = R.drawable.selector_icon_scan_bg;
    /**
     * Each flag and value pair below is consumed only by a change whose resulting text equals the
     * stored value; until then it stays set.
     */
    private boolean doNotNotifyNextTextChange;
    private CharSequence doNotNotifyCharSequence;
    private boolean doNotVerifyNextTextChange;
    private CharSequence doNotVerifyCharSequence;
    private boolean ignoreNextTextChange;
    private CharSequence ignoreCharSequence;
    /**
     * Snapshot of the pre-change text, taken only when it is non-empty and passes the mail number
     * check, so rollbacks never restore an invalid value.
     */
    private CharSequence charSequenceBeforeTextChanged;
    private double charSequenceBeforeTextChangedTimestamp;
    /**
     * Filled through appendOnFocusChangeListener and dispatched by the single listener installed
     * in init; calling setOnFocusChangeListener directly would replace that dispatcher.
     */
    private List<View.OnFocusChangeListener> onFocusChangeListeners;
    private String traceModule;
    private String traceFlowId;

    public StationScanClearEditText(Context context) {
        super(context);
        // The one-argument base constructor reads no attributes, so the right drawable stays null
        // until setScanDrawble loads scanDrawableResId.
        init();
    }

    private void init() {
        model = Build.MODEL;
        // 19 is the Android KitKat API level, compared with the device SDK in the scan path.
        kitkatInt = 19;
        sdkInt = Build.VERSION.SDK_INT;
        setScanDrawble();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged always reaches the SelfTextWatcher; only onTextChanged is
                // filtered.
                if (mSelfTextWatcher != null) {
                    mSelfTextWatcher.beforeTextChanged(s, start, count, after);
                }
                if (RuntimeGlobals.filterMailNO) {
                    if (s != null && s.length() > 0 && StringUtils.canFillInMailNOInput(s.toString())) {
                        charSequenceBeforeTextChanged = s.toString();
                        charSequenceBeforeTextChangedTimestamp = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    isEmpty = true;
                    setScanDrawble();
                } else if (isEmpty) {
                    isEmpty = false;
                    setClearDrawble();
                }

                Editable editable = getText();
                // setText runs this watcher again synchronously with the stripped text, so
                // returning avoids handling the stale value twice; "12 34" becomes "1234" and is
                // processed in the nested call.
                if (RuntimeGlobals.filterMailNO && RuntimeGlobals.filterBlank) {
                    String text = editable.toString();
                    if (text.indexOf(" ") != -1) {
                        text = text.replace(" ", "");
                        setText(text);
                        return;
                    }
                }

                boolean willCallSelfTextWatcher = true;

                // The else branch runs only when filterMailNO is on, the ignore flag is set and
                // the text equals ignoreCharSequence. It consumes the pair and skips every
                // listener, so the ignore pair has no effect while filterMailNO is off.
                if (!RuntimeGlobals.filterMailNO || !ignoreNextTextChange || !TextUtils.equals(ignoreCharSequence, editable)) {

                    // Skips only the paste check; listeners are still notified below.
                    if (doNotVerifyNextTextChange && TextUtils.equals(editable, doNotVerifyCharSequence)) {
                        doNotVerifyNextTextChange = false;
                        doNotVerifyCharSequence = null;
                    } else if (RuntimeGlobals.filterMailNO && count > 1) {
                        // 只过滤粘贴数据
                        if (editable != null && editable.length() > 0 && !StringUtils.canFillInMailNOInput(editable.toString())) {
                            // A failing multi-character insert reverts to the snapshot if it is
                            // under 100 ms old, else to empty text. For example, a snapshot "AB12"
                            // taken at t=1000 and a paste at t=1050 give 50 < 100, restoring
                            // "AB12"; a paste at t=1200 restores "".
                            CharSequence lastCharSequence = "";
                            if (System.currentTimeMillis() - charSequenceBeforeTextChangedTimestamp < 100) {
                                lastCharSequence = charSequenceBeforeTextChanged;
                            }
                            // The pair is set before setText so the nested change triggered by the
                            // rollback lands in the ignore branch and is swallowed.
                            ignoreNextTextChange = true;
                            ignoreCharSequence = lastCharSequence;

                            if (!TextUtils.equals(lastCharSequence, editable)) {
                                setText(lastCharSequence);
                            }
                            // A rejected paste reaches neither the SelfTextWatcher nor the scan
                            // listener.
                            willCallSelfTextWatcher = false;
                        }
                    }
                } else {
                    ignoreNextTextChange = false;
                    ignoreCharSequence = null;
                    return;
                }

                // With a SelfTextWatcher set, the scan listener is never called from here.
                if (mSelfTextWatcher != null) {
                    if (willCallSelfTextWatcher) {
                        if (doNotNotifyNextTextChange && TextUtils.equals(doNotNotifyCharSequence, editable)) {
                            doNotNotifyNextTextChange = false;
                            doNotNotifyCharSequence = null;
                        } else {
                            mSelfTextWatcher.onTextChanged(s, start, before, count);
                        }
                    }
                } else {
                    // Without a SelfTextWatcher, only changes inserting more than one character
                    // are handled, and they are treated as a scan.
                    if (count > 1) {//手枪扫描或者粘贴后走此处代码
                        // The insert landed among existing text, so only the inserted range is
                        // kept. For existing "123" and scanned "ABCD" at start=3, count=4, s is
                        // "123ABCD" and tempString is "ABCD". Its setText re-enters with length 4
                        // equal to count and reaches afterScan.
                        if (s.length() > count) {
                            tempString = s.subSequence(start, count + start).toString();
                            // The selection moves to 0 before replacing the text only for a model
                            // containing "simphone" below API 19; the overridden setSelection logs
                            // any exception.
                            if (model.contains("simphone") && sdkInt < kitkatInt) {
                                setSelection(0);
                            }
                            setText(tempString);
                        } else {
                            // The whole field is the insert, so it is reported as the result
                            // unless the doNotNotify pair matches.
                            if (mScanFinishListener != null) {
                                tempString = s.toString();
                                if (willCallSelfTextWatcher) {
                                    if (doNotNotifyNextTextChange && TextUtils.equals(doNotNotifyCharSequence, editable)) {
                                        doNotNotifyNextTextChange = false;
                                        doNotNotifyCharSequence = null;
                                    } else {
                                        mScanFinishListener.afterScan(tempString);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fans focus changes out to the appended listeners in the order they were added.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChangeListeners != null) {
                    for (OnFocusChangeListener listener : onFocusChangeListeners) {
                        listener.onFocusChange(v, hasFocus);
                    }
                }
            }
        });
    }

    public StationScanClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationScanClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * The list is created on first use; duplicates are kept and each copy is called.
     */
    public void appendOnFocusChangeListener(OnFocusChangeListener listener) {
        if (onFocusChangeListeners == null) {
            onFocusChangeListeners = new ArrayList<>();
        }
        onFocusChangeListeners.add(listener);
    }

    public void setBaqiangMode(boolean isBaqiangMode) {
        mIsBaqiangMode = isBaqiangMode;
    }

    /**
     * ---------------------------------------------------------------
     * 右侧扫描图标区域
     * <p>
     * ---------------------------------------------------------------
     */
    public void setClearDrawble() {
        // Notifies the clear listener before emptying the field; the resulting zero-length change
        // switches the icon back to scan.
        setRightDrawable(R.drawable.icon_clear_selector, new RightDrawableClickListener() {
            @Override
            public void onRightDrawableClick() {
                if (mClearListener != null) {
                    mClearListener.onClear();
                }
                setText("");
            }
        });
    }

    public void setClearListener(ClearListener clearListener) {
        this.mClearListener = clearListener;
    }

    /**
     * On the first non-null set, the scan icon is reinstalled at once so it uses the listener.
     * Later calls only replace the field, and the icon already installed keeps the old listener
     * until setScanDrawble runs again.
     */
    public void setRightDrawableEmptyClickListener(RightDrawableClickListener rightDrawableEmptyClickListener) {
        //说明之前未设置
        if (mRightDrawableEmptyClickListener == null) {
            mRightDrawableEmptyClickListener = rightDrawableEmptyClickListener;
            setScanDrawble();
        } else {
            mRightDrawableEmptyClickListener = rightDrawableEmptyClickListener;
        }
    }

    public void setScanDrawableResId(int scanDrawableResId) {
        this.scanDrawableResId = scanDrawableResId;
    }

    /**
     * setRightDrawable always makes the icon visible, so Baqiang mode has to hide it afterwards.
     */
    public void setScanDrawble() {
        setRightDrawable(scanDrawableResId, mRightDrawableEmptyClickListener);
        setRightDrawableVisible(!mIsBaqiangMode);
    }


    /**
     * 扫描完成才会回调
     *
     * @param scanFinishListener
     */
    public void setScanFinishListener(ScanFinishListener scanFinishListener) {
        this.mScanFinishListener = scanFinishListener;
    }

    /**
     * 正常的TextChange
     *
     * @param selfTextWatcher
     */
    public void setSelfTextWatcher(SelfTextWatcher selfTextWatcher) {
        this.mSelfTextWatcher = selfTextWatcher;
    }

    /**
     * Does nothing if the text is unchanged. The paste check still runs; only the SelfTextWatcher
     * or afterScan call for the matching change is suppressed.
     */
    public void setTextWithoutNotification(CharSequence text) {
        if (!TextUtils.equals(text, getText())) {
            doNotNotifyNextTextChange = true;
            doNotNotifyCharSequence = text;
            setText(text);
        }
    }

    /**
     * The matching change skips the paste check but still notifies listeners.
     */
    public void setTextWithoutVerification(CharSequence text) {
        if (!TextUtils.equals(text, getText())) {
            doNotVerifyNextTextChange = true;
            doNotVerifyCharSequence = text;
            setText(text);
        }
    }

    /**
     * Skips both steps only while filterMailNO is on; otherwise this change is handled normally
     * and the pair stays set.
     */
    public void setTextWithoutVerificationAndNotification(CharSequence text) {
        if (!TextUtils.equals(text, getText())) {
            ignoreNextTextChange = true;
            ignoreCharSequence = text;
            setText(text);
        }
    }

    public void setTraceFlowId(String traceFlowId) {
        this.traceFlowId = traceFlowId;
    }

    public void setTraceModule(String traceModule) {
        this.traceModule = traceModule;
    }


    /**
     * ----------------------------------------------------
     * 回调定义
     * ----------------------------------------------------
     */
    public interface ScanFinishListener {
        /**
         * afterScan
         *
         * @param result
         */
        public void afterScan(String result);
    }

    /**
     * Unlike setClearDrawble, this empties the field before calling onClear. It also leaves
     * isEmpty untouched, and without focus or text it hides whichever right icon is installed.
     */
    public void showClearIconIfNeeded() {
        if (hasFocus() && getText().length() > 0) {
            this.setRightDrawable(R.drawable.icon_clear_selector, new RightDrawableClickListener() {
                @Override
                public void onRightDrawableClick() {
                    setText("");
                    if (mClearListener != null) {
                        mClearListener.onClear();
                    }
                }
            });
        } else {
            this.setRightDrawableVisible(false);
        }
    }

    public interface ClearListener {
        /**
         * afterClick
         */
        public void onClear();
    }

    /**
     * The interface has no afterTextChanged; onTextChanged calls can be suppressed or withheld by
     * the rules in the internal watcher.
     */
    public interface SelfTextWatcher {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
