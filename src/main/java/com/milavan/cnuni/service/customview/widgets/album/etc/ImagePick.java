/*
 * Request codes and Intent extra keys for the photo-picking flow, with no state or behaviour of
 * their own.
 */
package com.milavan.cnuni.service.customview.widgets.album.etc;

public class ImagePick {
    /**
     * The two request codes differ, so a returned result can be told apart by its code as a
     * gallery pick or a camera capture.
     */
    public final static int SELECT_PHOTO_REQUEST_CODE = 10001;
    public final static int OPEN_CAMERA_REQUEST_CODE = 3000;

    public final static String BUCKET_MODE = "bucket_mode"; // 单个目录模式
    public static final String KEY_IMAGE = "all_image";
    public static final String KEY_IMAGE_PATH = "all_path";

    public static final String LIMIT_COUNT = "limit_count";
    public static final String SHOW_CAMERA = "show_camera";
    /**确认button的文字提示*/
    public static final String CONFIRM_TEXT = "confirm_text";

    public static final String EXTRA_SELECTION_LIMIT_COUNT = "selection_limit_count";
    public static final String EXTRA_PHOTO_FILE_SIZE_LIMIT = "photo_file_size_limit";
    public static final String EXTRA_SELECTED_PHOTOES = "selected_photoes";
}
