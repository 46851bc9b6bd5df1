/*
 * Drives the flow for marking a parcel task as abnormal through a single shared handler. The
 * caller first supplies the map of abnormal types per SOP type, an optional picture previewer and
 * a result listener; showMarkAbnormalDialog then turns the task's type list into action-sheet
 * items and opens the sheet. On confirm, a camera photo is saved to a file, the chosen code, name
 * and free-text reason are gathered, and declareDeliveryFail hands them to the listener and then
 * to updateTask. showDetailReasonListDialog and updateSelectedPicture act on the sheet that
 * showMarkAbnormalDialog created last, so they depend on it having run first.
 */
package com.milavan.cs.task.widget.actionsheet.abnormal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.response.ListAbnormalTypesResponse;
import com.milavan.cs.task.enums.AbnormalTypeEnum;
import com.milavan.cs.task.enums.SopTypeEnum;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.model.TaskListAdapterData;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.task.widget.actionsheet.abnormal.adapter.ActionSheetAbnormalAdapter;
import com.milavan.cs.task.widget.actionsheet.abnormal.model.AbnormalActionSheetModel;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.milavan.cs.widget.dialog.DialogManager;
import com.milavan.cs.widget.dialog.DialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 标记异常处理
 */
public class MarkAbnormalHandler {

        private static final String TAG = "MyOnMarkAbnormalClick";
        /**
         * Optional previewer supplied by the caller; while it is null, previewImage does nothing.
         */
        private PictureTransfereeProxy pictureTransfereeProxy;

        public static final int REQUEST_CODE_TAKE_PICTURE_FOR_MARK_FAILED = 1003;
        public static final int REQUEST_CODE_SELECT_PICTURE_FOR_MARK_FAILED = 1008;
        /**
         * Prefix joined with the task's tracking number to name a saved camera photo; for tracking
         * number "TN1" the name passed to FileUtils.createPhotoUrl is "markfailed_one_TN1".
         */
        private final static String ONE_IMAGE_SAVE_PATH = "markfailed_one_";
        /**
         * The item and index last clicked in the detail-reason dialog, held here so the confirm
         * button's listener can read what the item listener wrote.
         */
        private AbnormalActionSheetModel.AbnormalInfo mSelectedAbnormalInfoTmp;
        private int mSelectedAbnormalInfoTmpIndex;
        /**
         * Rebuilt on each showMarkAbnormalDialog call and shared with the sheet and with the
         * detail-reason dialog, so both show the same items in the same order.
         */
        private List<AbnormalActionSheetModel.AbnormalInfo> mAbnormalInfoList;
        /**
         * The sheet from the most recent showMarkAbnormalDialog call; showDetailReasonListDialog
         * and updateSelectedPicture act on it.
         */
        private AbnormalActionSheet mAbnormalActionSheet;
        private ResultListener mResultListener;
        /**
         * Keyed by SopTypeEnum value; must be set before showMarkAbnormalDialog runs, which reads
         * it without a null check. volatile makes a map set on one thread visible to a thread that
         * later reads it.
         */
        protected volatile Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> abnormalTypeMap;
        /**
         * Run after the result listener in declareDeliveryFail; skipped when null.
         */
        Runnable updateTask;

        private static MarkAbnormalHandler mInstance;

        private MarkAbnormalHandler() {
        }

        /**
         * Creates the instance lazily, with the second null check inside the lock so two threads
         * that both saw null still create only one.
         */
        public static MarkAbnormalHandler getInstance() {
                if (mInstance == null) {
                        synchronized (MarkAbnormalHandler.class) {
                                if (mInstance == null) {
                                        mInstance = new MarkAbnormalHandler();
                                }
                        }
                }
                return mInstance;
        }

        /**
         * Path of the scene image already stored on the task, passed to the sheet so it can show
         * the earlier picture.
         */
        private String getSelectedSceneImagePath(TaskListAdapterData taskData) {
                return taskData.abnormalImagePath;
        }
        /**
         * Compresses the bitmap to WEBP under the given name; an empty result from FileHelper
         * shows an error toast and yields null instead of a path.
         */
        private String saveImage(Bitmap bitmap, String fileName) {
                String resultPath = FileHelper.saveBitmapToFile(bitmap, fileName,
                        Bitmap.CompressFormat.WEBP);
                if (TextUtils.isEmpty(resultPath)) {
                        ToastUI.showErrorMsg(R.string.save_file_failed);
                        return null;
                }
                return resultPath;
        }

        /**
         * Reports the outcome in a fixed order: the listener gets the task and the chosen values
         * first, then updateTask runs; either step is skipped when its field is null.
         */
        public void declareDeliveryFail(TaskDomain taskDomain, String imagePath, String failCode,
                                        String matchedStatement, String failReason) {
                if (mResultListener != null) {
                        mResultListener.onTaskUpdate(taskDomain, imagePath, failCode,
                                matchedStatement, failReason);
                }
                if(updateTask != null) {

                        updateTask.run();
                }
        }

        /**
         * 预览图片
         */
        public void previewImage(String imagePath) {
                if (this.pictureTransfereeProxy != null) {
                        this.pictureTransfereeProxy.previewImage(imagePath);
                }
        }

        public void setAbnormalTypeMap(
                final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> abnormalTypeMap) {
                this.abnormalTypeMap = abnormalTypeMap;
        }

        public void setPictureTransfereeProxy(PictureTransfereeProxy pictureTransfereeProxy) {
                this.pictureTransfereeProxy = pictureTransfereeProxy;
        }

        public interface ResultListener {
                void onTaskUpdate(TaskDomain taskDomain, String imagePath, String failCode,
                                  String matchedStatement, String failReason);
        }

        public void setResultListener(ResultListener resultListener) {
                this.mResultListener = resultListener;
        }

        public interface FailReasonCallback {
                void onFailReasonSelected(AbnormalActionSheetModel.AbnormalInfo abnormalInfo,
                                          int position);
        }

        /**
         * Opens a bottom dialog listing the current abnormal items with defaultSelectIndex
         * pre-marked, and reports the clicked item to the callback when the user confirms.
         */
        public void showDetailReasonListDialog(final Integer defaultSelectIndex,
                                               @Nullable final FailReasonCallback failReasonCallback) {
                // Without a sheet there is neither a context nor an item list to show, so the call
                // returns silently.
                if (this.mAbnormalActionSheet == null) {
                        return;
                }
                Context context = this.mAbnormalActionSheet.getContext();
                DialogView dialogView = DialogManager.getInstance().initView(
                        context, R.layout.dialog_detail_reason_list, Gravity.BOTTOM);
                Button btnConfirm = (Button) dialogView.findViewById(R.id.buttonSubmitOtherReason);
                Button btnCancel = (Button) dialogView.findViewById(R.id.buttonCancelOtherReason);
                ActionSheetAbnormalAdapter.Param p = ActionSheetAbnormalAdapter.Param.builder()
                        .abnormalInfoList(mAbnormalInfoList)
                        .defaultSelectIndex(defaultSelectIndex).build();
                final ActionSheetAbnormalAdapter actionSheetAbnormalAdapter = new ActionSheetAbnormalAdapter(
                        p, dialogView.getContext());
                RecyclerView actionSheetList = (RecyclerView) dialogView.findViewById(R.id.action_sheet_list);
                actionSheetList
                        .setLayoutManager(new LinearLayoutManager(dialogView.getContext()));
                actionSheetList.setAdapter(actionSheetAbnormalAdapter);
                // Each click overwrites the shared selection fields, so the last click before
                // confirm is the one reported.
                actionSheetAbnormalAdapter.setItemClickListener(new ActionSheetAbnormalAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(final int index,
                                                final AbnormalActionSheetModel.AbnormalInfo info) {
                                if (btnConfirm != null) {
                                        btnConfirm.setEnabled(true);
                                }
                                mSelectedAbnormalInfoTmp = info;
                                mSelectedAbnormalInfoTmpIndex = index;
                        }
                });

                // Debounced so a quick double tap does not run the hide twice.
                btnCancel.setOnClickListener(new DebouncingOnClickListener(
                        v -> DialogManager.getInstance().hide(dialogView)));

                // Confirm starts disabled and is enabled only by an item click, so it cannot
                // report the selection fields until a click in this dialog has written them.
                btnConfirm.setEnabled(false);
                btnConfirm.setOnClickListener(new DebouncingOnClickListener(v -> {
                        if (failReasonCallback != null) {
                                failReasonCallback
                                        .onFailReasonSelected(mSelectedAbnormalInfoTmp,
                                                mSelectedAbnormalInfoTmpIndex);
                        }
                        // Hides the dialog whether or not a callback was given.
                        DialogManager.getInstance().hide(dialogView);
                }));

                DialogManager.getInstance().show(dialogView);
        }

        /**
         * Needs taskData.sopFailType and a non-empty type list for it; without either it shows an
         * error toast and opens nothing.
         */
        public void showMarkAbnormalDialog(Activity mActivity, TaskListAdapterData taskData) {
                SopTypeEnum sopType = taskData.sopFailType;
                if (null == sopType) {
                        CLog.w(TAG, "sopFailType为空");
                        ToastUI.showErrorMsg(R.string.unsupported_operation);
                        return;
                }

                // If the map has no entry for this SOP type, the null list gives size 0 below and
                // takes the empty-list exit.
                List<ListAbnormalTypesResponse.AbnormalTypeDTO> abnormalTypeDTOS = this.abnormalTypeMap.get(sopType.getValue());

                // CollectionUtils.size counts null as 0, so a missing and an empty list are
                // handled alike.
                int size = CollectionUtils.size(abnormalTypeDTOS);
                if (size <= 0) {
                        CLog.w(TAG, "sopFailType对应的异常列表为空，sopType=" + sopType.getValue());
                        ToastUI.showErrorMsg(R.string.abnormal_type_list_not_found);
                        return;
                }
                Pair<List<String>, List<String>> listPair = ParcelTaskService.getInstance()
                        .getAbnormalTypeKeyValueList(abnormalTypeDTOS);
                List<String> keyList = listPair.first;
                List<String> valueList = listPair.second;
                // The index found in keyList is used directly on abnormalTypeDTOS below, so the
                // two lists are read as sharing one order. A task with no earlier type, or a type
                // not in the list, gives -1 and so no preselection.
                int tempDefaultIndex = keyList.indexOf(taskData.abnormalType);
                /**
                 * 根据异常的key查找对应下标，没有找到时为null
                 */
                final Integer defaultSelectIndex = tempDefaultIndex < 0 ? null : tempDefaultIndex;
                String defaultReasonContent = null;
                // Only a preselected item can prefill a reason, and only when it is the "Other"
                // item; then the task's earlier detail text is reused.
                if (defaultSelectIndex != null) {
                        // 回显其他原因具体内容
                        try {
                                // 如果是第一次选择，那么此默认下标为null，所以此处不会被执行
                                ListAbnormalTypesResponse.AbnormalTypeDTO abnormalType = abnormalTypeDTOS
                                        .get(defaultSelectIndex);
                                if (abnormalType != null) {
                                        // 默认选中的item
                                        String selectedItemCode = abnormalType.getItemCode();
                                        if (TextUtils.equals(selectedItemCode,
                                                AbnormalTypeEnum.OtherCode.getValue())) {
                                                defaultReasonContent = taskData.abnormalDetail;
                                        }
                                }
                        } catch (Exception e) {
                                // An index outside the DTO list ends here, and the sheet opens
                                // with nothing prefilled.
                                CLog.e(TAG,
                                        "通过默认选择索引查询异常项发生异常。defaultSelectIndex="
                                                + defaultSelectIndex, e);
                                defaultReasonContent = null;
                        }
                }
                // One item per DTO, in DTO order, so an item's position matches
                // defaultSelectIndex.
                mAbnormalInfoList = new ArrayList<AbnormalActionSheetModel.AbnormalInfo>(size);
                for (ListAbnormalTypesResponse.AbnormalTypeDTO abnormalParentType : abnormalTypeDTOS) {
                        String key = abnormalParentType.getItemCode();
                        AbnormalActionSheetModel.OnAbnormalClickListener abnormalClickListener = null;
                        // 只有“其他”原因回显具体内容
                        String reason = null;
                        // Only the "Other" item gets a click listener and the prefilled reason;
                        // every other item keeps both null.
                        if (TextUtils.equals(key, AbnormalTypeEnum.OtherCode.getValue())) {
                                // Logs the task on click and returns a result asking the sheet to
                                // show the item as selected.
                                abnormalClickListener = (sheet, abnormalInfo, position) -> {
                                        final String tmpTaskCode =
                                                taskData.taskCode;
                                        final TaskDomain tmpTaskDomain =
                                                taskData.taskDomain;
                                        final String description =
                                                "Abnormal 选择异常原因，taskCode=" + tmpTaskCode + ",taskDomain:" + tmpTaskDomain;
                                        CLog.e("", TAG, description);

                                        AbnormalActionSheetModel.OnAbnormalClickResult result = AbnormalActionSheetModel.OnAbnormalClickResult
                                                .builder()
                                                // 显示已选项
                                                .showSelectStatus(true).build();
                                        return result;
                                };
                                reason = defaultReasonContent;
                        }
                        AbnormalActionSheetModel.AbnormalInfo abnormalInfo = AbnormalActionSheetModel.AbnormalInfo
                                .builder().key(key).text(abnormalParentType.getItemName())
                                .reason(reason).onAbnormalClickListener(abnormalClickListener)
                                .build();
                        this.mAbnormalInfoList.add(abnormalInfo);
                }

                // Runs when the sheet is confirmed with the chosen item and either a new photo
                // bitmap or a picked file path.
                AbnormalActionSheetModel.OnConfirmListener onConfirmListener = (sheet,
                                                                                 abnormalInfo,
                                                                                 pictureBitmap, pictureFilePath) -> {
                        String tmpTaskCode = taskData.taskCode;
                        TaskDomain tmpTaskDomain = taskData.taskDomain;
                        String description =
                                "Confirm 选择异常原因，taskCode=" + tmpTaskCode + ",taskDomain:" + tmpTaskDomain;
                        CLog.e("",TAG, description);
                        // With no item chosen it returns before dismiss, so the sheet stays open.
                        if (abnormalInfo == null) {
                                CLog.i(TAG, "abnormalInfo is null 不能提交");
                                return;
                        }
                        TaskDomain taskDomain = taskData.taskDomain;
                        // A task with no TaskDomain cannot be reported; the user sees an error
                        // toast and the sheet stays open.
                        if (taskDomain == null) {
                                CLog.e(TAG, "选择异常原因的时候无法找到TaskDo");
                                ToastUI.showErrorMsg(R.string.error_occurred_please_contact_tech);
                                return;
                        }
                        // The item key is the fail code and its display text is sent as
                        // matchedStatement.
                        String failCode = abnormalInfo.key;
                        String failText = abnormalInfo.text;

                        String trackingNumber = taskDomain.obtainTrackingNumber();
                        // 选择的标记异常的场景照片
                        String realPicturePath = pictureFilePath;
                        // 拍照异常
                        if (pictureBitmap != null) {
                                // A bitmap takes priority over pictureFilePath. If saving fails,
                                // saveImage has already shown a toast and the report goes on with
                                // a null path.
                                realPicturePath = saveImage(pictureBitmap,
                                        FileUtils.createPhotoUrl(
                                                ONE_IMAGE_SAVE_PATH + trackingNumber));
                        }
                        CLog.i("Mark_Fail", TAG,
                                "选择的异常是：" + failCode + "," + failText + ",场景图片路径：" + realPicturePath);

                        // The free-text reason is read from the sheet only for the "Other" code;
                        // any other code sends an empty string.
                        String failReason = "";
                        if (AbnormalTypeEnum.OtherCode.getValue().equals(abnormalInfo.key)) {
                                failReason = sheet.getOtherReasonContent();
                        }
                        declareDeliveryFail(
                                taskDomain, realPicturePath, failCode, failText, failReason);
                        // Dismissed only after the report has been handed to the listener and
                        // updateTask.
                        sheet.dismiss();
                };

                String previewImagePath = getSelectedSceneImagePath(taskData);

                // The sheet also gets the task's stored detail text as its other-reason content,
                // whichever item is preselected.
                AbnormalActionSheet.Params params = AbnormalActionSheet.Params.builder()
                        .context(mActivity)
                        .cancelItemText(mActivity.getString(R.string.btn_cancel)).cancelable(true)
                        .hasCancelItem(true).abnormalInfoList(this.mAbnormalInfoList)
                        .onConfirmListener(onConfirmListener).defaultSelectIndex(defaultSelectIndex)
                        .previewImagePath(previewImagePath)
                        .otherReasonContent(taskData.abnormalDetail).build();
                // Replaces any earlier sheet reference, so later calls act only on this one.
                mAbnormalActionSheet = new AbnormalActionSheet(params);
                mAbnormalActionSheet.show();
        }

        /**
         * Must come after showMarkAbnormalDialog; before it the sheet field is null and this call
         * throws.
         */
        public void updateSelectedPicture(Bitmap bitmap) {
                this.mAbnormalActionSheet.updateSelectedPicture(bitmap);
        }
}
