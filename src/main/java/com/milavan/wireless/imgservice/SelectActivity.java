/*
 * Runs a small image-choosing dialog that takes a photo with the camera app or picks one through a
 * content chooser, then returns the result to a listener stored in ImgService.chooseImgListeners
 * under the id passed in the intent. After a permission check, the result goes from
 * onActivityResult to compress, then rotatAndWaterMark, then generateBase64, and finally callback.
 * Along the way picPath and picUri hold the current image, and each step replaces them. callback
 * reports the path, the URI string, a thumbnail data URI and the source, or a negative code with a
 * message, then removes the listener and finishes. picUri and picPath are saved in the instance
 * state so a camera result survives recreation.
 */
package com.milavan.wireless.imgservice;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.HxUiComponentSdk;
import com.milavan.wireless.hybridx.framework.util.AppUtil;
import com.milavan.wireless.hybridx.framework.util.PictureUtil;
import com.milavan.wireless.hybridx.framework.util.UriUtil;
import com.milavan.wireless.imgservice.compress.OnCompressListener;
import com.milavan.wireless.imgservice.compress.XLuban;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.PickPictureHelper;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;

public class SelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller uses to pass the ChooseImageParams, the FileProvider authority
     * and the listener id; onCreate reads all three.
     */
    public static final String PARAM_           = "params";
    public static final String PARAM_FILEPROVIDER = "fileprovider";
    public static final String PARAM_LISTENER_ID  = "listener_id";

    private static final String TAG                    = "SelectActivity";
    /**
     * Fallback permission texts, used when the matching field of params is empty.
     */
    private static final String DEFAULT_STORAGE_FAIL_TIP = "获取存储权限失败，请去设置开启相关权限!";
    private static final String DEFAULT_STORAGE_DESC     = "app需要获取存储权限";
    private static final String DEFAULT_CAMERA_FAIL_TIP  = "获取拍照权限失败，请去设置开启权限!";
    private static final String DEFAULT_CAMERA_DESC      = "app需要获取拍照权限";

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    public static final int REQUEST_CODE_CAMERA = 10005;
    public static final int REQUEST_CODE_ALBUM  = 10006;

    private String            fileprovider;
    private String            listenerId;
    private ChooseImageParams params;
    /**
     * picPath and picUri are the image being processed and are replaced by each stage; callback
     * reports their final values. from is "camera" or "album"; base64 holds the thumbnail data
     * URI.
     */
    private String            picPath;
    private String            from;
    private String            base64;

    private Button takePhotoBtn;
    private Button pickPhotoBtn;
    private Button cancelBtn;
    private Uri    picUri;

    /**
     * runOnUiThread lets this be called from any thread, such as the compression and thumbnail
     * callbacks. The listener is removed after it is called, so a later call or onDestroy finds
     * nothing to notify. The loading indicator is hidden and the activity finished whether or not
     * a listener was found.
     */
    private void callback(final boolean success, final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(listenerId)) {
                    Map<String, ChooseImgListener> chooseImgListeners = ImgService.chooseImgListeners;
                    ChooseImgListener chooseImgListener = chooseImgListeners.get(listenerId);
                    if (chooseImgListener != null) {
                        if (success) {
                            chooseImgListener.onSuccess(picPath, picUri.toString(), base64, from);
                        } else {
                            chooseImgListener.onFail(code, message);
                        }
                        chooseImgListeners.remove(listenerId);
                    }
                }

                HxUiComponentSdk.getInstance().hideLoading(SelectActivity.this);

                finish();
            }
        });
    }

    /**
     * With an empty picPath nothing runs and no callback is sent. The loading indicator shown here
     * is hidden only in callback, which every later outcome reaches.
     */
    private void compress() {
        if (!TextUtils.isEmpty(picPath)) {
            HxUiComponentSdk.getInstance().showLoading(this, "", true);

            XLuban.with(this)
                    .load(picPath)
                    .ignoreBy(20)
                    .setTargetDir(PhotoUtil.getPhotoSavePath(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file becomes the current image and its URI is rebuilt
                            // through the FileProvider. Rotation and watermarking run before the
                            // thumbnail is made, so the thumbnail shows both.
                            if (file != null) {
                                picPath = file.getAbsolutePath();
                                picUri = UriUtil.createUriFromPath(getApplication(), fileprovider, picPath);
                                rotatAndWaterMark();
                                generateBase64();
                            } else {
                                // Error codes: -202 for no output file, -201 for a compression
                                // error, -203 for a thumbnail that cannot be decoded.
                                callback(false, -202, "文件不存在");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback(false, -201, e.getMessage());
                        }
                    }).launch();
        }
    }

    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The thumbnail is bounded to 200x200 in ARGB_4444 and encoded as JPEG quality 80, prefixed as
     * a data URI. The success callback is sent only from inside this Tiny callback; a thumbnail
     * that cannot be decoded sends the failure callback with -203.
     */
    private void generateBase64() {
        if (!TextUtils.isEmpty(picPath)) {
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            options.width = 200;
            options.height = 200;
            options.config = Bitmap.Config.ARGB_4444;
            Tiny.getInstance().source(picPath).asBitmap().withOptions(options).compress(new BitmapCallback() {
                @Override
                public void callback(boolean success, Bitmap result, Throwable t) {
                    if (success && result != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        result.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        base64 = "data:image/jpg;base64," + Base64.encode(baos.toByteArray());

                        SelectActivity.this.callback(true, 0, "");
                    } else {
                        SelectActivity.this.callback(false, -203, "解析失败");
                    }
                }
            });
        }
    }

    /**
     * Content URIs get their MIME type from the ContentResolver; other schemes get it from the
     * extension in the URI text, lowercased, so a path ending in .JPG is looked up as jpg. A
     * missing type counts as not an image.
     */
    private boolean isImage(Uri uri) {
        try {
            String type = null;
            String scheme = uri.getScheme();
            if (scheme.equals("content")) {
                ContentResolver cr = getContentResolver();
                type = cr.getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }

            if (TextUtils.isEmpty(type)) {
                return false;
            }

            return type.startsWith("image/");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Uses the rotation degree PictureUtil reads for picPath; a non-zero degree loads and rotates
     * the bitmap. A non-empty params.watermark is drawn on the rotated bitmap, or on a fresh load
     * if no rotation was needed. When neither applies, no bitmap is made and picPath stays the
     * compressed file.
     */
    private void rotatAndWaterMark() {
        if (!TextUtils.isEmpty(picPath)) {
            Bitmap rotateBitmap = null;

            int degree = PictureUtil.readPictureDegree(picPath);
            if (degree != 0) {
                rotateBitmap = PictureUtil.rotateBitmapByDegree(PictureUtil.getBitmap(picPath), degree);
            }

            if (!TextUtils.isEmpty(params != null ? params.watermark : null)) {
                if (rotateBitmap == null) {
                    rotateBitmap = PictureUtil.getBitmap(picPath);
                }

                rotateBitmap = PickPictureHelper.createWatermark(this, rotateBitmap, params.watermark, 0, 1);
            }

            // The bitmap is saved to a new path. That path and its URI replace the current ones
            // only after saveBitmap returns. The bitmap is recycled after the save attempt.
            if (rotateBitmap != null) {
                String imagePath = PictureUtil.createImgePath(getApplication());
                Uri uri = UriUtil.createUriFromPath(getApplication(), fileprovider, imagePath);
                try {
                    PictureUtil.saveBitmap(rotateBitmap, imagePath);

                    picPath = imagePath;
                    picUri = uri;
                } catch (Exception e) {
                }
                rotateBitmap.recycle();
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * params must be non-null here, since its tips are read without a check. Storage permission is
     * requested first; on denial this callback does nothing more.
     */
    private void toAlbum() {
        final PermissionRequest request = new PermissionRequest();
        request.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        request.setFailTip(!TextUtils.isEmpty(params.storage_fail_tip) ? params.storage_fail_tip : DEFAULT_STORAGE_FAIL_TIP);
        request.setDesc(!TextUtils.isEmpty(params.storage_desc) ? params.storage_desc : DEFAULT_STORAGE_DESC);
        PermissionChecker2.check(this, request, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean result, PermissionRequest request) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                }
            }
        });
    }

    /**
     * params must be non-null here, as in toAlbum. Camera permission is requested first; on denial
     * this callback does nothing more.
     */
    private void toCamera() {
        final PermissionRequest request = new PermissionRequest();
        request.setPermissions(new String[]{Manifest.permission.CAMERA});
        request.setFailTip(!TextUtils.isEmpty(params.camera_fail_tip) ? params.camera_fail_tip : DEFAULT_CAMERA_FAIL_TIP);
        request.setDesc(!TextUtils.isEmpty(params.camera_desc) ? params.camera_desc : DEFAULT_CAMERA_DESC);
        PermissionChecker2.check(this, request, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean result, PermissionRequest request) {
                if (result) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The output file and its FileProvider URI are created before launch so the
                    // camera writes the photo there. onActivityResult later compresses picPath,
                    // and onSaveInstanceState keeps it if this activity is recreated meanwhile.
                    picPath = PictureUtil.createImgePath(getApplication());
                    picUri = UriUtil.createUriFromPath(getApplication(), fileprovider, picPath);

                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, picUri);
                    // Gives the camera app write access to the content URI passed as the output.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            }
        });
    }

    /**
     * Sets the window to full width and content height. params.type "album" hides the camera row
     * and "camera" hides the album row; any other value, or null params, shows both.
     */
    public void initView() {
        getWindow().setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        View photoPickLayout = this.findViewById(R.id.photo_pick_layout);

        View photoCameraLayout = this.findViewById(R.id.photo_camera_layout);

        if (params != null) {
            if ("album".equals(params.type)) {
                photoCameraLayout.setVisibility(View.GONE);
            } else if ("camera".equals(params.type)) {
                photoPickLayout.setVisibility(View.GONE);
            }
        }

        takePhotoBtn = (Button) this.findViewById(R.id.photo_camera_btn);
        takePhotoBtn.setOnClickListener(this);
        pickPhotoBtn = (Button) this.findViewById(R.id.photo_pick_btn);
        pickPhotoBtn.setOnClickListener(this);
        cancelBtn = (Button) this.findViewById(R.id.photo_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK is ignored, and the dialog stays open for another choice.
        if (resultCode == RESULT_OK) { // -1表示 RESULT_OK
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The camera photo is already at picPath, set in toCamera, so it goes straight to
                // compression.
                from = "camera";
                compress();
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                from = "album";
                // An album pick arrives as a URI. A non-image only shows a toast and leaves the
                // dialog open; otherwise the URI is resolved to a file path and compressed. A null
                // URI does nothing.
                picUri = data.getData();

                if (picUri != null) {
                    if (!isImage(picUri)) {
                        showToast("请选择图片文件");
                    } else {
                        picPath = UriUtil.getPathFromUriOnKitKat(this, picUri);

                        compress();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_camera_btn) {
            toCamera();
        } else if (id == R.id.photo_pick_btn) {
            toAlbum();
        } else if (id == R.id.photo_cancel_btn) {
            // Cancel finishes without a callback; onDestroy then removes the listener.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_photo_dialog);

        // params may be null if the caller did not set it; initView allows that, but toAlbum and
        // toCamera read its fields.
        params = getIntent().getParcelableExtra(PARAM_);
        fileprovider = getIntent().getStringExtra(PARAM_FILEPROVIDER);
        listenerId = getIntent().getStringExtra(PARAM_LISTENER_ID);

        // An empty authority falls back to the package name plus .fileprovider; for package
        // com.example.app this gives com.example.app.fileprovider.
        if (TextUtils.isEmpty(fileprovider)) {
            fileprovider = AppUtil.getPackageName() + ".fileprovider";
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the listener when the dialog closes without a result, such as on cancel, so the
        // static map does not keep it. After a callback it is already gone. A destroy for
        // recreation keeps it for the new instance.
        if (isFinishing() && !TextUtils.isEmpty(listenerId)) {
            ImgService.chooseImgListeners.remove(listenerId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The activity can be recreated while the camera app is in front. In that case the fields
        // are null and the saved camera URI and path are used.
        if (picUri == null) {
            picUri = savedInstanceState.getParcelable("picUri");
            picPath = savedInstanceState.getString("picPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera target under the keys that onRestoreInstanceState reads back.
        outState.putParcelable("picUri", picUri);
        outState.putString("picPath", picPath);
    }
}
