/*
 * Lets the user attach one photo to a form slot, either by shooting it with the camera into a
 * caller-supplied file or by picking it from the album, and shows it as a thumbnail that can be
 * zoomed or deleted. The host sets the two request codes and the photo path before the add button
 * is used. Camera and album results go to the hosting Activity through startActivityForResult, and
 * this view shows a photo only when setPhotoPath or refreshPhotoPath loads the file. The photoPath
 * field ties the flow together: the camera writes to it, hasPhoto checks it on disk and delete
 * removes the file. OnPhotoChanged fires after deletion and when the view becomes visible with a
 * path set.
 */
package com.milavan.cs.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.model.Result;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cs.utils.PermissionUtils;
import com.milavan.ap.core.widget.toast.ToastUI;
import com.milavan.cnuni.service.ui.dialog.CNUniActionSheet;
import com.milavan.cs.widget.dialog.DialogManager;
import com.milavan.cs.widget.dialog.DialogView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoView extends RelativeLayout {

    private static final String TAG = "TakePhotoView";
    private final ImageView mImg;
    private final TextView textView;
    private final ImageView mIvDelete;
    private final LinearLayout mIvTakePhoto;
    private final CardView cardView;

    /**
     * 拍照返回的requestCode
     **/
    private int requestCode;

    /**
     * Request code handed to AppUtils.openAlbum; set through setRequestCodeToAlbum.
     */
    private int requestCodeToAlbum;

    /**
     * 照片文件路径
     **/
    private String photoPath;
    private OnPhotoChanged mOnPhotoChanged;
    /**
     * Only used in log lines, to tell instances apart when a screen holds several of these views.
     */
    private String viewTag = "";


    public TakePhotoView(Context context) {
        this(context, null);
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoView(final Context context, final AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below find them inside this view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.take_photo_view, this);

        mImg = inflate.findViewById(R.id.iv_img);
        textView = inflate.findViewById(R.id.take_photo_text);
        mIvDelete = inflate.findViewById(R.id.iv_delete);
        mIvTakePhoto = inflate.findViewById(R.id.iv_take_photo);
        cardView = inflate.findViewById(R.id.card_image);
        // The thumbnail card starts hidden; setPhoto shows it, and delete or a missing file hides
        // it again.
        cardView.setVisibility(GONE);

        mIvDelete.setOnClickListener(new DebouncingOnClickListener((v -> {
            delete();
        })));

        mIvTakePhoto.setOnClickListener(new DebouncingOnClickListener((v -> {

            CLog.i(TAG, "add photo onClick");

            List<String> dialogItemList = new ArrayList<>();
            dialogItemList.add(context.getString(R.string.Photograph));
            dialogItemList.add(context.getString(R.string.local_upload));

            CNUniActionSheet.Builder builder = new CNUniActionSheet.Builder(getContext()).setCancelable(true).setHasCancelItem(true).setCancelItemText(context.getString(R.string.btn_cancel));

            builder.setItems(dialogItemList,
                    (dialog, index) -> {
                        dialog.dismiss();

                        // Items are matched by comparing their text with the same string resources
                        // used to build the list, not by index.
                        if (dialogItemList.get(index).equals(context.getString(R.string.Photograph))) {
                            toCamera();
                            dialog.dismiss();

                        }

                        if (dialogItemList.get(index).equals(context.getString(R.string.local_upload))) {
                            toAlbum();
                            dialog.dismiss();

                        }

                    });
            builder.build().show();


        })));


        mImg.setOnClickListener(new DebouncingOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zooms only while an image is shown; after delete the drawable is null and a tap
                // does nothing.
                if (mImg.getDrawable() != null) {
                    DialogView dialogView = DialogManager.getInstance().initView(getActivityFromView(), R.layout.dialog_zoom_photo);

                    PhotoView large_image = dialogView.findViewById(R.id.large_image);
                    Button button = dialogView.findViewById(R.id.buttonCancel);

                    large_image.enable();
                    large_image.setVisibility(VISIBLE);
                    large_image.setImageDrawable(getImg().getDrawable());

                    DialogManager.getInstance().show(dialogView);
                    dialogView.setCancelable(true);

                    button.setOnClickListener(new DebouncingOnClickListener((v -> {
                        DialogManager.getInstance().hide(dialogView);
                    })));
                }
            }
        }));
    }

    /**
     * Returns true only when every permission is already held. Otherwise it starts a permission
     * request with the next shared request code and returns false, so the caller stops and the
     * user has to tap again after granting. Any exception is logged and treated as not granted.
     */
    private boolean checkPermission(String[] permissions) {
        try {
            Activity activity = AppUtils.getValidActivity(getActivityFromView());
            if (!PermissionUtils.hasAllPermissions(activity, permissions)) {
                PermissionUtils.askPermission(activity,
                        permissions,
                        PermissionUtils.codeGenerator.getAndIncrement());
                return false;
            }
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "requestPermission发生异常", e);
            return false;
        }
    }

    /**
     * Asks only for CAMERA, as a fallback after launching the camera fails; each call takes a
     * fresh code from the shared generator.
     */
    private void requestPermission() {
        try {
            int requestCode = PermissionUtils.codeGenerator.getAndIncrement();
            PermissionUtils.askPermission(AppUtils.getValidActivity(getActivityFromView()),
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
        } catch (Exception e) {
            CLog.e(TAG, "requestPermission发生异常", e);
        }
    }

    /**
     * If the storage permissions still had to be requested, the album is not opened on this tap.
     */
    private void toAlbum() {

        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(!checkPermission(permissions)){
            return;
        }

        Result result = AppUtils.openAlbum(getActivityFromView(), requestCodeToAlbum);
        // On failure the result's own message wins. The generic album-app text is shown only when
        // there is no message and the error code matches; any other failure shows nothing.
        if (!result.success) {

            if (!TextUtils.isEmpty(result.errorMessage)) {
                ToastUI.showWarningMsg(result.errorMessage);
                return;
            }
            if (TextUtils.equals(result.errorCode, ErrorCodeEnum.FAILED_TO_OPEN_ALBUM_APP.getValue())) {
                ToastUI.showWarningMsg(R.string.failed_to_open_album_app);
                return;
            }
        }

    }


    /**
     * The camera app writes the full-size image directly into photoPath through a content URI, so
     * photoPath must be set before the user taps.
     */
    private void toCamera() {

        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if(!checkPermission(permissions)){
            return;
        }

        // Without a target file the camera has nowhere to write, so the request is dropped after
        // logging.
        if (TextUtils.isEmpty(photoPath)) {
            CLog.w(TAG, "toCamera. photoPath is empty不能打开摄像头");
            return;
        }

        File photoFile = new File(photoPath);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The authority must match a configured FileProvider whose paths cover photoFile,
        // otherwise getUriForFile throws.
        Uri mPhotoUri = FileProvider.getUriForFile(
                getActivityFromView(),
                "com.milavan.cs.global.fileprovider", photoFile);

        // Lets the receiving camera app read and write the content URI it is given.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        try {
            // If the launch throws, for example because no app handles the intent or a permission
            // is refused, the user is asked to enable permission and CAMERA is requested again.
            getActivityFromView().startActivityForResult(takePictureIntent, requestCode);
        } catch (Exception e) {
            ToastUI.showErrorMsg(R.string.please_activate_permission);
            requestPermission();
        }

    }

    /**
     * Clears the thumbnail and removes the file if it exists, but keeps photoPath, so a later
     * capture writes to the same path. The add button returns and the listener is notified.
     */
    public void delete() {
        mImg.setImageDrawable(null);
        if (this.hasPhoto()) {
            File file = new File(photoPath);
            file.delete();
        }
        mIvTakePhoto.setVisibility(ViewGroup.VISIBLE);
        cardView.setVisibility(View.GONE);

        if (this.mOnPhotoChanged != null) {
            this.mOnPhotoChanged.changed();
        }
    }

    /**
     * A view's context may be a wrapper around the Activity, so this walks base contexts until an
     * Activity turns up, and returns null if the chain ends without one.
     */
    public Activity getActivityFromView() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Drawable getDrawable() {
        return mImg.getDrawable();
    }

    public ImageView getImg() {
        return mImg;
    }

    public ImageView getIvDelete() {
        return mIvDelete;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * True only when a path is set and a file exists there, so a path that has been assigned but
     * not yet written counts as no photo.
     */
    public boolean hasPhoto() {
        return this.photoPath != null && new File(this.photoPath).exists();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {

            if (photoPath == null) {
                return;
            }

            File photoFile = new File(photoPath);
            if (!photoFile.exists()) {
                mImg.setImageDrawable(null);
                mIvTakePhoto.setVisibility(ViewGroup.VISIBLE);
                cardView.setVisibility(View.GONE);
            }

            if (this.mOnPhotoChanged != null) {
                this.mOnPhotoChanged.changed();
            }
        }
    }


    /**
     * Reads the picture's rotation degree through ImageUtils, decodes the file and rotates the
     * bitmap by that angle before showing it. A missing file or undecodable data is only logged,
     * and the current display stays unchanged.
     */
    public void refreshPhotoPath() {

        if (!hasPhoto()) {
            CLog.w(TAG, "refreshPhotoPath. ["+viewTag+"] 没有照片：" + this.photoPath);
            return;
        }

        int i = ImageUtils.readPictureDegree(photoPath);
        Bitmap bitmap = FileHelper.fileToBitmap(this.photoPath);
        if (bitmap == null) {
            CLog.w(TAG, "refreshPhotoPath. [" + viewTag + "] 无法解码照片：" + this.photoPath);
            return;
        }
        Bitmap rotateImageView = ImageUtils.rotateImageView(i, bitmap);

        CLog.i(TAG, "refreshPhotoPath. [" + viewTag + "] width:" + rotateImageView.getWidth() + ",height:" + rotateImageView.getHeight());

        setPhoto(rotateImageView);

    }

    public void setOnPhotoChanged(OnPhotoChanged onPhotoChanged) {
        mOnPhotoChanged = onPhotoChanged;
    }

    /**
     * Shows the bitmap and swaps the add button for the thumbnail card. INVISIBLE keeps the
     * button's space in the layout. photoPath must be non-null here, since new File(null) throws.
     */
    public void setPhoto(Bitmap bitmap) {


        ImageView img = getImg();
        img.setImageBitmap(bitmap);

        File file = new File(this.photoPath);
        if (!file.exists()) {
            File tempFile = new File(this.photoPath);
        }

        mIvTakePhoto.setVisibility(View.INVISIBLE);
        cardView.setVisibility(VISIBLE);

    }

    /**
     * Tries to load and show the file right away; if nothing exists there yet, the view stays
     * empty until refreshPhotoPath is called again after capture.
     */
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        refreshPhotoPath();

    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestCodeToAlbum(int requestCodeToAlbum) {
        this.requestCodeToAlbum = requestCodeToAlbum;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    /**
     * The callback takes no arguments; a listener can read the state back through hasPhoto or
     * getPhotoPath.
     */
    public interface OnPhotoChanged {

        public void changed();
    }
}
