/*
 * Builds and drives a dialog anchored at the bottom of the screen. In it the user picks an
 * abnormal reason, may type free text for the "other" reason, and attaches scene photos or keeps a
 * single preview image. The constructor inflates the layout, initDialog places the window, and
 * initView binds the views, wires listeners and applies the Params defaults. Each photo becomes an
 * ImageViewV1 whose tag holds its file path, and later deletion and cleanup read that tag. The
 * chosen reason is kept as tvFailedReason's tag together with mDefaultAbnormalInfoIndex, and
 * confirmEnableIfAllow gates the confirm button on both. Confirm hands the reason and an image to
 * the listener, while cancel deletes the photo files on a single background thread.
 */
package com.milavan.cs.task.widget.actionsheet.abnormal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.task.enums.AbnormalTypeEnum;
import com.milavan.cs.task.widget.actionsheet.abnormal.model.AbnormalActionSheetModel;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cs.view.ImageViewV1;
import com.milavan.cs.view.PreviewImageViewV1;
import com.milavan.cs.view.TakePhotoView;
import com.milavan.ap.core.widget.toast.ToastUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbnormalActionSheet {
    private static final String TAG = "AbnormalActionSheet";
    /**
     * Passed to FileUtils.createPhotoUrl, both for the camera output path and for the path of each
     * supplied bitmap.
     */
    private static final String IMAGE_SAVE_PATH = "markfailed";

    /**
     * One worker thread runs file saves and deletions in the order they were submitted, so a save
     * queued before a delete-all finishes before it.
     */
    protected final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private Dialog mDialog;
    private Context mContext;
    private Button itemCancel;
    private Button itemConfirm;

    private EditText tvOtherReasonEditText;
    private RelativeLayout blockFailedReason;//单选 如果是其他原因另加一个输入框
    private TextView tvFailedReason;
    private LinearLayout lvSceneImageBlock;
    private TakePhotoView btnScenePicSelect;
    private PreviewImageViewV1 ivPreviewImage;

    private AbnormalActionSheetModel.AbnormalInfo mDefaultAbnormalInfo;
    /**
     * Index of the current reason. It is set from Params or by a list selection, and
     * confirmEnableIfAllow requires it to be non-null.
     */
    private Integer mDefaultAbnormalInfoIndex;
    private AbnormalActionSheetModel.OnConfirmListener onConfirmListener;

    /**
     * When non-empty, this path is shown in ivPreviewImage. It is sent as imagePath on confirm for
     * as long as that view stays visible.
     */
    private String previewOneSceneImage;

    public AbnormalActionSheet(Params params) {
        // Inflated with a null parent, so the root's layout params come from setContentView in
        // initDialog.
        View view = LayoutInflater.from(params.context).inflate(R.layout.action_sheet_abnormal_list, null);
        mContext = params.context;
        onConfirmListener = params.onConfirmListener;
        previewOneSceneImage = params.previewImagePath;
        // mContext and previewOneSceneImage are assigned before this point because setSceneInfo,
        // called from initView, reads both.
        initDialog(params, view);
        initView(params, view);
    }

    /**
     * Appends one thumbnail for a photo. When needSave is true, the bitmap is written on the
     * worker thread, and the view gets its path only after the write, posted back to the UI thread
     * when the container's context is an Activity. Otherwise the file already exists, so the path
     * is set at once. confirmEnableIfAllow ignores photos, so adding one never enables confirm by
     * itself.
     */
    private void addImageViewFromAlbum(final Bitmap photoBitmap, final String photoFilaName, final boolean needSave) {
        confirmEnableIfAllow();
        final ImageViewV1 imageViewV1 = createImageView();
        if (needSave) {
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    saveImage(photoBitmap, photoFilaName);
                    if (lvSceneImageBlock.getContext() instanceof Activity) {
                        ((Activity) lvSceneImageBlock.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageViewV1.setImageFileNameWithPath(photoFilaName);
                            }
                        });
                    }
                }
            });
        } else {
            imageViewV1.setImageFileNameWithPath(photoFilaName);
        }
        // The tag holds the file path, which onPhotoDeleted and deleteAllSelectImage use to find
        // the file to delete.
        imageViewV1.setTag(photoFilaName);
        imageViewV1.setOnPhotoChanged(new ImageViewV1.OnPhotoChanged() {
            @Override
            public void onPhotoDeleted(ImageViewV1 imageView) {
                CLog.i(TAG, "imageViewV1 onPhotoDeleted  " + imageView.getTag());
                try {
                    String deleteFilePath = (String) imageView.getTag();
                    // deleteFile catches its own exceptions, so the thumbnail is still removed
                    // when the delete fails. The button check then shows the photo button again
                    // once the count drops below three.
                    deleteFile(deleteFilePath);
                    lvSceneImageBlock.removeView(imageView);
                    handlerTakePhotoBtn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreviewImage(String imagePath) {
                MarkAbnormalHandler.getInstance().previewImage(imagePath);
            }
        });

        // The button check runs after addView so the count includes the new thumbnail; for
        // example, adding the third photo makes the count 3 and hides the button.
        lvSceneImageBlock.addView(imageViewV1);
        handlerTakePhotoBtn();
    }

    /**
     * Sizes each thumbnail at 96dp square with an 8dp right gap, all converted to pixels. If the
     * view already has LinearLayout params, only their right margin is changed.
     */
    private ImageViewV1 createImageView() {
        ImageViewV1 imageViewV1 = new ImageViewV1(mContext);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewV1.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 96), DisplayUtil.dip2px(mContext, 96));
        }
        params.rightMargin = DisplayUtil.dip2px(mContext, 8);
        imageViewV1.setLayoutParams(params);
        return imageViewV1;
    }

    /**
     * Deletes the file behind every thumbnail on the worker thread, reading each path from the
     * view's tag; the views stay in the layout. Children with an empty tag and files that no
     * longer exist are skipped. The early return avoids queuing work when there are no thumbnails.
     */
    private void deleteAllSelectImage() {
        if (lvSceneImageBlock == null || lvSceneImageBlock.getChildCount() <= 0) {
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (lvSceneImageBlock != null && lvSceneImageBlock.getChildCount() > 0) {
                    for (int i = 0; i < lvSceneImageBlock.getChildCount(); i++) {
                        ImageViewV1 imageView = (ImageViewV1) lvSceneImageBlock.getChildAt(i);
                        if (imageView == null) {
                            continue;
                        }
                        String path = (String) imageView.getTag();
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            boolean isDel = file.delete();
                            CLog.i("", TAG, "文件[" + path + "] 删除结果：" + isDel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes one file by path, ignoring an empty path or a missing file, and logs the result.
     * Exceptions are logged and not rethrown.
     */
    private void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                boolean isDel = false;
                if (file.exists()) {
                    isDel = file.delete();
                }
                CLog.i("", TAG, "文件[" + path + "] 删除结果：" + isDel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.w("", TAG, "删除文件异常。" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns an Activity context directly and gives null for an Application or a Service. For
     * other contexts it walks getBaseContext through the ContextWrapper layers, returning the
     * first Activity found, or null when the chain ends.
     */
    private Activity getActivityFromContext(Context mContext) {
        if (mContext == null)
            return null;
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else if ((mContext instanceof Application) || (mContext instanceof Service)) {
            return null;
        } else {//其余还是ContextWrapper或者ThemeWrapper类型 一直遍历直到找到或者为null
            while (mContext != null && mContext instanceof ContextWrapper) {
                mContext = ((ContextWrapper) mContext).getBaseContext();
                if (mContext instanceof Activity) {
                    return (Activity) mContext;
                }
            }
        }
        return null;
    }

    /**
     * Shows the take-photo button while there are fewer than three thumbnails and hides it at
     * three or more. Visibility is set only when it actually changes.
     */
    private void handlerTakePhotoBtn() {
        if (lvSceneImageBlock.getChildCount() >= 3) {
            if (btnScenePicSelect.getVisibility() != View.GONE) {
                btnScenePicSelect.setVisibility(View.GONE);
            }
        } else {
            if (btnScenePicSelect.getVisibility() != View.VISIBLE) {
                btnScenePicSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places the dialog at the bottom, full width and content height, in the ActionSheetDialog
     * style. The window attributes are applied only when getWindow returns non-null. Both back-key
     * cancelling and outside-touch cancelling follow params.cancelable.
     */
    private void initDialog(Params params, View view) {
        mDialog = new Dialog(params.context, R.style.ActionSheetDialog);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, layoutParams);
        mDialog.setCancelable(params.cancelable);
        mDialog.setCanceledOnTouchOutside(params.cancelable);
    }

    private void initListener() {
        // Cancel dismisses the sheet and then queues deletion of every attached photo file, so the
        // photos do not outlive a cancelled sheet.
        itemCancel.setOnClickListener(new DebouncingOnClickListener(v -> {
            mDialog.dismiss();
            deleteAllSelectImage();
        }));

        // Confirm reads the selection from the reason label's tag and returns without dismissing
        // when none is set. For the other reason, the typed text overwrites abnormalInfo.reason.
        // The listener gets the preview path if the preview is visible, or else the merged
        // thumbnails, which may be null. The sheet is dismissed whether or not a listener is set.
        itemConfirm.setOnClickListener(new DebouncingOnClickListener(v -> {
            AbnormalActionSheetModel.AbnormalInfo abnormalInfo = null;
            if (tvFailedReason != null) {
                abnormalInfo = (AbnormalActionSheetModel.AbnormalInfo) tvFailedReason.getTag();
            }
            if (abnormalInfo == null) {
                CLog.i(TAG, "abnormalInfo is null 不能提交");
                return;
            }
            if (isOtherReason(abnormalInfo)) {
                abnormalInfo.reason = getOtherReasonContent();
            }

            if (onConfirmListener != null) {
                Bitmap bitmap = null;
                String imagePath = null;
                if (ivPreviewImage.getVisibility() == View.VISIBLE) {
                    imagePath = previewOneSceneImage;
                } else {
                    bitmap = mergeBitmapList();
                }
                this.onConfirmListener.onConfirm(this, abnormalInfo, bitmap, imagePath);
            }

            mDialog.dismiss();
        }));

        // Deleting the preview only hides it and shows the photo button. previewOneSceneImage
        // keeps its value, but confirm no longer sends it because confirm checks the preview's
        // visibility.
        ivPreviewImage.setOnPhotoChanged(new PreviewImageViewV1.OnPhotoChanged() {
            @Override
            public void onPhotoDeleted(PreviewImageViewV1 v) {
                CLog.i(TAG, "ivPreviewImage onPhotoDeleted:" + v.getTag());
                v.setVisibility(View.GONE);
                btnScenePicSelect.setVisibility(View.VISIBLE);
                confirmEnableIfAllow();
            }

            @Override
            public void onPreviewImage(String imagePath) {
                MarkAbnormalHandler.getInstance().previewImage(imagePath);
            }

        });

        blockFailedReason.setOnClickListener(new DebouncingOnClickListener(v -> {
            // Opens the reason list preselected at the current index, which is null until a reason
            // has been chosen.
            showDetailReasonListDialog(mDefaultAbnormalInfoIndex);
        }));
    }

    /**
     * Binds the views, applies the cancel-button options and wires the listeners before disabling
     * confirm. setDefaultReasonInfo runs last, so its confirmEnableIfAllow call can lift that
     * initial disabled state.
     */
    private void initView(Params params, View view) {
        itemCancel = (Button) view.findViewById(R.id.action_sheet_cancel);
        blockFailedReason = (RelativeLayout) view.findViewById(R.id.block_failed_reason);
        tvFailedReason = (TextView) view.findViewById(R.id.fail_reason);
        tvOtherReasonEditText = (EditText) view.findViewById(R.id.editTextOtherReason);
        itemConfirm = (Button) view.findViewById(R.id.action_sheet_confirm);
        lvSceneImageBlock = (LinearLayout) view.findViewById(R.id.block_selected_image);
        btnScenePicSelect = (TakePhotoView) view.findViewById(R.id.TakePhotoViewDoor);
        ivPreviewImage = (PreviewImageViewV1) view.findViewById(R.id.preview_image);

        itemCancel.setVisibility(params.hasCancelItem ? View.VISIBLE : View.GONE);
        itemCancel.setText(params.cancelItemText);
        initListener();
        confirmDisable();

        setSceneInfo();
        setDefaultReasonInfo(params);
    }

    /**
     * True only when the key equals AbnormalTypeEnum.OtherCode's value; a null info counts as not
     * "other".
     */
    private boolean isOtherReason(AbnormalActionSheetModel.AbnormalInfo abnormalInfo) {
        if (abnormalInfo == null) {
            return false;
        }
        return TextUtils.equals(abnormalInfo.key, AbnormalTypeEnum.OtherCode.getValue());
    }

    /**
     * Runs on the worker thread from addImageViewFromAlbum and writes the bitmap as WEBP to the
     * given path through FileHelper. An empty returned path means the save failed, and an error
     * toast is shown.
     */
    private void saveImage(Bitmap bitmap, String photoFilaName) {
        String imagePath = FileHelper.saveBitmapToFile(bitmap, photoFilaName, Bitmap.CompressFormat.WEBP);
        if (TextUtils.isEmpty(imagePath)) {
            ToastUI.showErrorMsg(R.string.save_file_failed);
        }
    }

    /**
     * Preselects a reason only when the list is non-empty and the index is below its size. For
     * example, with three reasons an index of 3 returns early, leaving no selection and confirm
     * disabled. After a valid preselection, the label shows the reason's text and stores the info
     * as its tag.
     */
    private void setDefaultReasonInfo(Params params) {
        if (params == null) {
            return;
        }
        if (params.abnormalInfoList == null || params.abnormalInfoList.size() == 0) {
            return;
        }

        if (params.defaultSelectIndex == null || params.abnormalInfoList.size() <= params.defaultSelectIndex) {
            return;
        }
        mDefaultAbnormalInfoIndex = params.defaultSelectIndex;
        mDefaultAbnormalInfo = params.abnormalInfoList.get(params.defaultSelectIndex);
        if (tvFailedReason != null && mDefaultAbnormalInfo != null) {
            tvFailedReason.setText(mDefaultAbnormalInfo.text);
            tvFailedReason.setTag(mDefaultAbnormalInfo);
        }
        confirmEnableIfAllow();

        // setSceneInfo hid the input earlier. For the other reason, the prefilled Params text is
        // stored on the info and shown in the input, which is made visible again.
        if (isOtherReason(mDefaultAbnormalInfo)) {
            mDefaultAbnormalInfo.reason = params.otherReasonContent;
            tvOtherReasonEditText.setText(mDefaultAbnormalInfo.reason);
            tvOtherReasonEditText.setVisibility(View.VISIBLE);
        }

        // Re-checks the confirm state as the user edits the text. The check itself reads only the
        // reason label and the index, not this text.
        tvOtherReasonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-zero before or count means characters were removed or inserted; a change
                // that replaces nothing with nothing is ignored.
                if (before > 0 || count > 0) {
                    confirmEnableIfAllow();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the take-photo control's label, its camera and album request codes and its output path.
     * When a preview image path exists, the control is hidden and the single preview is shown
     * instead. The other-reason input always starts hidden.
     */
    private void setSceneInfo() {
        btnScenePicSelect.setText(mContext.getString(R.string.upload_photo_of_mark_failed));
        btnScenePicSelect.setRequestCode(MarkAbnormalHandler.REQUEST_CODE_TAKE_PICTURE_FOR_MARK_FAILED);
        btnScenePicSelect.setRequestCodeToAlbum(MarkAbnormalHandler.REQUEST_CODE_SELECT_PICTURE_FOR_MARK_FAILED);
        btnScenePicSelect.setPhotoPath(FileUtils.createPhotoUrl(IMAGE_SAVE_PATH));

        if (!TextUtils.isEmpty(previewOneSceneImage)) {
            btnScenePicSelect.setVisibility(View.GONE);
            ivPreviewImage.setVisibility(View.VISIBLE);
            ivPreviewImage.setImageFileNameWithPath(previewOneSceneImage);
        }
        tvOtherReasonEditText.setVisibility(View.GONE);
    }

    /**
     * Delegates the reason list to MarkAbnormalHandler. On a selection, the label text, tag and
     * index are updated, the other-reason input is shown only for the other key, and confirm is
     * re-evaluated.
     */
    private void showDetailReasonListDialog(Integer defaultSelectIndex) {
        MarkAbnormalHandler.getInstance().showDetailReasonListDialog(defaultSelectIndex, new MarkAbnormalHandler.FailReasonCallback() {
            @Override
            public void onFailReasonSelected(AbnormalActionSheetModel.AbnormalInfo abnormalInfo, int selectedIndex) {
                CLog.i(TAG, "onFailReasonSelected：" + abnormalInfo.reason);
                if (tvFailedReason != null) {
                    tvFailedReason.setText(abnormalInfo.text);
                    tvFailedReason.setTag(abnormalInfo);
                    mDefaultAbnormalInfoIndex = selectedIndex;
                }

                if (isOtherReason(abnormalInfo)) {
                    tvOtherReasonEditText.setVisibility(View.VISIBLE);
                } else {
                    tvOtherReasonEditText.setVisibility(View.GONE);
                }
                confirmEnableIfAllow();
            }
        });
    }

    public void confirmDisable() {
        itemConfirm.setEnabled(false);
    }


    public void confirmEnable() {
        itemConfirm.setEnabled(true);
    }

    /**
     * Enables confirm only when the reason label has non-blank text and an index has been chosen.
     * For example, a label of two spaces with index 0 stays disabled, and so does a filled label
     * whose index is null.
     */
    public void confirmEnableIfAllow() {
        String reason = tvFailedReason.getText() == null ? "" : tvFailedReason.getText().toString();
        if (!TextUtils.isEmpty(reason.trim()) && mDefaultAbnormalInfoIndex != null) {
            confirmEnable();
        } else {
            confirmDisable();
        }
    }

    /**
     * Dismisses only while the dialog is showing and its context resolves to an Activity that is
     * not finishing. Any exception is shown as an error toast.
     */
    public void dismiss() {
        if (mDialog == null) {
            return;
        }
        try {
            Activity activity = getActivityFromContext(mDialog.getContext());
            if (!activity.isFinishing() && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            ToastUI.showErrorMsg(e.getMessage());
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the typed text even while the input is hidden; it is null only when the view was not
     * found.
     */
    public String getOtherReasonContent() {
        return tvOtherReasonEditText != null ? tvOtherReasonEditText.getText().toString() : null;
    }

    /**
     * Collects bitmaps from the thumbnails in display order, skipping any view without a
     * BitmapDrawable, and folds them pairwise with ImageUtils.mergeBitmap. For photos A, B and C
     * it returns merge(merge(A, B), C), and a single bitmap is returned unmerged. The result is
     * null when nothing yields a bitmap or any merge gives null.
     */
    public Bitmap mergeBitmapList() {
        if (lvSceneImageBlock != null && lvSceneImageBlock.getChildCount() == 0)
            return null;

        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < lvSceneImageBlock.getChildCount(); i++) {
            ImageViewV1 imageView = (ImageViewV1) lvSceneImageBlock.getChildAt(i);
            if (imageView == null) {
                continue;
            }
            ImageView image = imageView.getImg();
            if (image == null) {
                continue;
            }
            Drawable drawable = image.getDrawable();
            if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                continue;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                continue;
            }
            bitmapList.add(bitmap);
        }
        if (bitmapList.size() == 0) {
            return null;
        }

        Bitmap toBitmap = bitmapList.get(0);
        if (toBitmap == null) {
            return null;
        }
        int bitmapListSize = bitmapList.size();
        for (int i = 1; i < bitmapListSize; i++) {
            Bitmap fromBitmap = bitmapList.get(i);
            if (fromBitmap == null) {
                return null;
            }
            toBitmap = ImageUtils.mergeBitmap(toBitmap, fromBitmap).bitmap;
            if (toBitmap == null) {
                return null;
            }
        }
        return toBitmap;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * A null bitmap means the image is read from the take-photo control's photo path, so that file
     * is decoded and rotated by its recorded angle and needs no saving. Undecodable files are
     * logged and dropped.
     */
    public void updateSelectedPicture(Bitmap bitmap) {
        boolean needSave = false;
        String photoFileName = null;

        if (bitmap == null) {
            //若bitmap为空，从拍照保存的文件读取
            photoFileName = btnScenePicSelect.getPhotoPath();
            //读取图片旋转角度
            int rotationAngle = ImageUtils.readPictureDegree(photoFileName);
            //从文件读取图片
            bitmap = FileHelper.fileToBitmap(photoFileName);
            if (bitmap == null) {
                CLog.w(TAG, "updateSelectedPicture. 无法解码照片：" + photoFileName);
                return;
            }
            //按旋转角度旋转图片
            bitmap = ImageUtils.rotateImageView(rotationAngle, bitmap);
        } else {
            // A supplied bitmap has no file yet, so a path is built and needSave is set, and
            // addImageViewFromAlbum then writes the bitmap there on the worker thread.
            photoFileName = FileUtils.createPhotoUrl(IMAGE_SAVE_PATH);
            needSave = true;
        }
        addImageViewFromAlbum(bitmap, photoFileName, needSave);
    }

    /**
     * Options read once by the sheet's constructor. The fields can be set directly or through
     * builder().
     */
    public static class Params {
        public Context context;
        public List<AbnormalActionSheetModel.AbnormalInfo> abnormalInfoList;
        public AbnormalActionSheetModel.OnConfirmListener onConfirmListener;
        public boolean cancelable;
        public boolean hasCancelItem;
        public String cancelItemText;
        /**
         * Preselects a reason only when it is a valid index into abnormalInfoList; otherwise
         * nothing is preselected.
         */
        public Integer defaultSelectIndex;
        /**
         * Applied only when the preselected reason is the other reason.
         */
        public String otherReasonContent;
        /**
         * When non-empty, replaces the photo button with a single preview that confirm sends as a
         * path.
         */
        public String previewImagePath;

        public Params() {
        }

        public static ParamsBuilder<?, ?> builder() {
            return new ParamsBuilderImpl();
        }

        protected Params(ParamsBuilder<?, ?> b) {
            this.context = b.context;
            this.abnormalInfoList = b.abnormalInfoList;
            this.onConfirmListener = b.onConfirmListener;
            this.cancelable = b.cancelable;
            this.hasCancelItem = b.hasCancelItem;
            this.cancelItemText = b.cancelItemText;
            this.defaultSelectIndex = b.defaultSelectIndex;
            this.otherReasonContent = b.otherReasonContent;
            this.previewImagePath = b.previewImagePath;
        }

        /**
         * Self-typed builder: each setter stores its value and returns self(), so chained calls
         * keep the concrete builder type. Booleans left unset stay false, and references stay
         * null.
         */
        public static abstract class ParamsBuilder<C extends Params, B extends ParamsBuilder<C, B>> {
            private Context context;
            private List<AbnormalActionSheetModel.AbnormalInfo> abnormalInfoList;
            private AbnormalActionSheetModel.OnConfirmListener onConfirmListener;
            private boolean cancelable;
            private boolean hasCancelItem;
            private String cancelItemText;
            private Integer defaultSelectIndex;
            private String otherReasonContent;
            private String previewImagePath;

            public ParamsBuilder() {
            }

            protected abstract B self();

            public abstract C build();

            public B context(Context context) {
                this.context = context;
                return self();
            }

            public B abnormalInfoList(List<AbnormalActionSheetModel.AbnormalInfo> abnormalInfoList) {
                this.abnormalInfoList = abnormalInfoList;
                return self();
            }

            public B onConfirmListener(AbnormalActionSheetModel.OnConfirmListener onConfirmListener) {
                this.onConfirmListener = onConfirmListener;
                return self();
            }

            public B cancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return self();
            }

            public B hasCancelItem(boolean hasCancelItem) {
                this.hasCancelItem = hasCancelItem;
                return self();
            }

            public B cancelItemText(String cancelItemText) {
                this.cancelItemText = cancelItemText;
                return self();
            }

            public B defaultSelectIndex(Integer defaultSelectIndex) {
                this.defaultSelectIndex = defaultSelectIndex;
                return self();
            }

            public B otherReasonContent(String otherReasonContent) {
                this.otherReasonContent = otherReasonContent;
                return self();
            }

            public B previewImagePath(String previewImagePath) {
                this.previewImagePath = previewImagePath;
                return self();
            }

            public String toString() {
                return "AbnormalActionSheet.Params.ParamsBuilder(context=" + this.context + ", abnormalInfoList=" + this.abnormalInfoList + ", onConfirmListener=" + this.onConfirmListener + ", cancelable=" + this.cancelable + ", hasCancelItem=" + this.hasCancelItem + ", cancelItemText=" + this.cancelItemText + ", defaultSelectIndex=" + this.defaultSelectIndex + ", otherReasonContent=" + this.otherReasonContent + ", previewImagePath=" + this.previewImagePath + ")";
            }
        }

        /**
         * Concrete builder returned by Params.builder(); build passes itself to the protected
         * Params constructor.
         */
        private static final class ParamsBuilderImpl extends ParamsBuilder<Params, ParamsBuilderImpl> {
            @Override
            protected ParamsBuilderImpl self() {
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }
}
