/*
 * Debug screen that exercises StationCommonDialog variants: titled dialogs with long or short
 * messages, a message-only dialog, a dialog whose background image is loaded by Glide, and a
 * progress dialog. Each tap builds a Confirm and Cancel button pair, dismisses any dialog still
 * showing and replaces mDialog with the new one. The progress dialog lives in a static field:
 * showUpdatingDialog builds it once and later calls update the progress bar and text inside it,
 * while dismissLastDialog hides, cancels and clears it. Each tap on btn_test_14 shows the current
 * progress, raises it by 5 and schedules a dismissal one second later.
 */
package com.milavan.cnuni.service.debug.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.ui.button.BeanButton;
import com.milavan.cnuni.ui.dialog.StationCommonDialog;
import com.milavan.cnuni.ui.titlebar.StationTitlebar;

import java.util.ArrayList;
import java.util.List;

public class DialogDebugActivity extends Activity implements View.OnClickListener {


    /**
     * A static handler bound to the main looper, so the delayed dismissal always runs on the UI
     * thread whichever instance posted it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the one progress dialog shared by every instance. Null means none exists, so the next
     * showUpdatingDialog call builds a fresh one.
     */
    private static StationCommonDialog updatingDialog = null;

    /**
     * 关闭进度对话框
     */
    public static void dismissLastDialog() {
        try {
            // Hides and then cancels the dialog. Clearing the field after the if block makes a
            // second call, or a call with no dialog, do nothing.
            if (updatingDialog != null) {
                updatingDialog.hide();
                updatingDialog.cancel();
            }
            updatingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private StationTitlebar mTitleBarView;
    private StationCommonDialog mDialog;

    /**
     * A null context returns quietly. The work runs through runOnUiThread because it inflates and
     * changes views.
     */
    private void showUpdatingDialog(final Activity context, int progress) {
        if(context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    ProgressBar pbUpdating = null;
                    TextView tvProgress = null;

                    // The first call inflates the progress layout and builds a dialog with no
                    // title bar that ignores outside touches and back presses. Only
                    // dismissLastDialog closes it.
                    if (updatingDialog == null) {
                        View view = LayoutInflater.from(context).inflate(R.layout.view_update_printer_progress, null);
                        pbUpdating = view.findViewById(R.id.pbUpdating);
                        tvProgress = view.findViewById(R.id.tvProgress);
                        updatingDialog = new StationCommonDialog.Builder(context).setNoTitlebar(true)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setContentView(view)
                                .create();
                    } else {
                        // When the dialog already exists, its progress views are found again
                        // through the window's decor view instead of being inflated again.
                        View decorView = updatingDialog.getWindow().getDecorView();
                        pbUpdating = decorView.findViewById(R.id.pbUpdating);
                        tvProgress = decorView.findViewById(R.id.tvProgress);
                    }
                    // The null checks skip the update if the layout does not contain the expected
                    // ids.
                    if (pbUpdating != null) {
                        pbUpdating.setProgress(progress);
                    }
                    if (tvProgress != null) {
                        tvProgress.setText(progress + "%");
                    }

                    updatingDialog.show();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts up by 5 on each tap and is never reset or capped. The shown value is read before the
     * increment, so taps show 0%, 5%, 10% and so on, and the 22nd tap shows 105%.
     */
    private int progress = 0;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Built again on every click, so each dialog gets its own Confirm-then-Cancel pair of
        // beans.
        List<BeanButton> beanButtons = new ArrayList<>();
        BeanButton confirmButton = new BeanButton();
        BeanButton cancelButton = new BeanButton();
        confirmButton.name = "确定";
        cancelButton.name = "取消";
        beanButtons.add(confirmButton);
        beanButtons.add(cancelButton);

        if (R.id.btn_test_14 == i) {
            //设置进度
            showUpdatingDialog(this, progress);
            progress+=5;

            // Each tap schedules its own dismissal. A timer left from an earlier tap can therefore
            // close a dialog that a later tap showed less than a second before.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLastDialog();
                }
            }, 1000);
            return;
        }

        if (R.id.btn_test_1 == i) {
            // The old dialog is dismissed before the reference is overwritten, so it does not stay
            // on screen with nothing pointing to it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new StationCommonDialog.Builder(this)
                    .setTitle("发现一台新的小Yi工作台")
                    .setMessage("小件员张三，在 15:39 通过 wifi 交接的方式，送达1批次3个包裹，请于 04/26 20:00 前操作入库，如未到站，联系小件员 13800000000。")
                    .setButtons(beanButtons)
                    .setButtonClickListener(new StationCommonDialog.DialogClick() {
                        // Both Confirm and Cancel simply dismiss the dialog. Nothing is done with
                        // which button was chosen.
                        @Override
                        public void onButtonClick(StationCommonDialog dialog, BeanButton button) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.show();
            return;
        }
        if (R.id.btn_test_2 == i) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new StationCommonDialog.Builder(this)
                    .setTitle("有新的交接包裹到了")
                    .setMessage("小件员张三，在 15:39 通过 wifi 交接的方式，送达1批次3个包裹，请于 04/26 20:00 前操作入库，如未到站，联系小件员 13800000000。")
                    .setButtons(beanButtons)
                    .setButtonClickListener(new StationCommonDialog.DialogClick() {
                        @Override
                        public void onButtonClick(StationCommonDialog dialog, BeanButton button) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.show();
            return;
        }

        if (R.id.btn_test_3 == i) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new StationCommonDialog.Builder(this)
                    .setTitle("帐号升级提醒")
                    .setMessage("请于 2021/04/30 前完成升级。")
                    .setButtons(beanButtons)
                    .setButtonClickListener(new StationCommonDialog.DialogClick() {
                        @Override
                        public void onButtonClick(StationCommonDialog dialog, BeanButton button) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.show();
            return;
        }

        if (R.id.btn_test_4 == i) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // With no setTitle call, this dialog shows only the message and the buttons.
            mDialog = new StationCommonDialog.Builder(this)
                    .setMessage("小件员张三，在 15:39 通过 wifi 交接的方式，送达1批次3个包裹，请于 04/26 20:00 前操作入库。")
                    .setButtons(beanButtons)
                    .setButtonClickListener(new StationCommonDialog.DialogClick() {
                        @Override
                        public void onButtonClick(StationCommonDialog dialog, BeanButton button) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.show();
            return;
        }

        if (R.id.btn_test_5 == i) {
            // The previous dialog closes at once, but the new one appears only after the image has
            // loaded.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Glide's submit().get() blocks until the image is loaded, so it runs on the shared
            // thread pool instead of the UI thread.
            ThreadUtil.getFixedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Drawable drawable = Glide.with(DialogDebugActivity.this)
                                .load("https://img.cdn.example/imgextra/dialog-background.png")
                                .submit()
                                .get();
                        // Dialogs must be built and shown on the main thread, so the result is
                        // posted back to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may finish while the image is loading. The check
                                // stops a dialog from being shown on a window that is gone.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                mDialog = new StationCommonDialog.Builder(DialogDebugActivity.this)
                                        .setNoTitlebar(true)
                                        .setContentBackground(drawable)
                                        .setButtons(beanButtons)
                                        .setButtonClickListener(new StationCommonDialog.DialogClick() {
                                            @Override
                                            public void onButtonClick(StationCommonDialog dialog, BeanButton button) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                mDialog.show();
                            }
                        });

                    } catch(Exception e) {
                        // If the load fails or is interrupted, the error is printed and no dialog
                        // is shown.
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_test);
        mTitleBarView = (StationTitlebar)findViewById(R.id.warehousing_titlebar);
        mTitleBarView.setBackgroundColor("#FFFFFF");
        mTitleBarView.setBackImgUrl(R.drawable.icon_titlebar_back_grey);
        mTitleBarView.setTitle("弹窗测试界面", "#333333");
        findViewById(R.id.btn_test_1).setOnClickListener(this);
        findViewById(R.id.btn_test_2).setOnClickListener(this);
        findViewById(R.id.btn_test_3).setOnClickListener(this);
        findViewById(R.id.btn_test_4).setOnClickListener(this);
        findViewById(R.id.btn_test_5).setOnClickListener(this);
        // btn_test_14 drives the progress-dialog path handled first in onClick.
        findViewById(R.id.btn_test_14).setOnClickListener(this);
        // As on the button screen, only back does anything and finishes the activity.
        mTitleBarView.setOnTitlebarListener(new StationTitlebar.OnTitlebarListener() {
            @Override
            public void onBack(View view) {
                finish();
            }
            @Override
            public void onSecondRight(View view) {
            }

            @Override
            public void onFarRight(View view) {
            }

            @Override
            public void onClose(View view) {
            }
        });
    }
}
