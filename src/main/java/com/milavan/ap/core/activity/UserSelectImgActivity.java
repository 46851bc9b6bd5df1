/*
 * Shows the device's images in a grid and returns the ones the user taps. Each resume queries
 * MediaStore (API 26 and up), rebuilds the adapter, and refreshes the OK button colour and the
 * permission tip. selectUris survives these rebuilds. A tap toggles an item, clearing the others
 * first unless ENABLE_MULTIPLE was true. OK returns RESULT_OK with the chosen content URIs as
 * ClipData in tap order, and the settings button opens this app's system settings page.
 */
package com.milavan.ap.core.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.ap.base.util.DisplayUtils;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.cnuni.basic.utils.DensityUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

@PageInfo(name = "lds_album")
public class UserSelectImgActivity extends PlatformActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Boolean intent extra; when it is absent, single selection applies.
     */
    public static final String ENABLE_MULTIPLE = "enableMultiple";

    /**
     * The adapter reads the activity's imgW and selectUris, so a change in selection needs
     * notifyDataSetChanged to redraw the markers.
     */
    public class ImgGridAdapter extends BaseAdapter {

        private List<Uri> uris = new ArrayList<Uri>();

        public ImgGridAdapter(List<Uri> uris) {
            this.uris = uris;
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the grid offers no recycled view; for a recycled view, the size,
            // image and marker below are all overwritten.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) UserSelectImgActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(com.milavan.ap.core.R.layout.img_item, null);
            }
            ImageView img = (ImageView) convertView.findViewById(com.milavan.ap.core.R.id.img);
            img.getLayoutParams().width = imgW;
            img.getLayoutParams().height = imgW;
            Uri uri = (Uri)getItem(position);
            // Glide decodes each image at a 100 dp square, whatever the cell size imgW is.
            int sizeWidth = DisplayUtils.dp2px(getApplicationContext(), 100);
            Glide.with(getApplicationContext()).load(uri).override(sizeWidth, sizeWidth).into(img);

            ImageView imgSelectedFlag = (ImageView) convertView.findViewById(com.milavan.ap.core.R.id.img_selected);
            if (selectUris.contains(uri)) {
                imgSelectedFlag.setImageResource(com.milavan.ap.core.R.drawable.img_selected);
            } else {
                imgSelectedFlag.setImageResource(com.milavan.ap.core.R.drawable.img_unselected);
            }


            return convertView;
        }
    }


    private GridView gridView;
    private ImgGridAdapter adapter;
    /**
     * calculatedSize divides the width by this count and leaves NUM_COLUMNS + 1 gaps.
     */
    private final int NUM_COLUMNS = 4;
    private int imgW;
    private TextView okBtn;
    /**
     * Keeps the selected URIs in tap order. They stay matched across onResume rebuilds because Uri
     * equality compares the string form, so a re-queried image still equals its earlier entry.
     */
    private ArrayList<Uri> selectUris = new ArrayList<Uri>();
    private boolean enableMultiple;
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableMultiple = getIntent().getBooleanExtra(ENABLE_MULTIPLE, false);

        setContentView(com.milavan.ap.core.R.layout.activity_img_select);
        gridView = (GridView) findViewById(com.milavan.ap.core.R.id.grid_view);
        calculatedSize();
        okBtn = (TextView) findViewById(com.milavan.ap.core.R.id.btn_ok);
        okBtn.setOnClickListener(this);
        findViewById(com.milavan.ap.core.R.id.btn_setting).setOnClickListener(this);

    }

    private void calculatedSize() {
        int screenWidth = DensityUtils.getScreenWidth(this);
        int space = DisplayUtils.dp2px(this, 10);
        gridView.setHorizontalSpacing(space);
        // Screen width 1080 px and spacing 30 px give (1080 - 150) / 4 = 232 px per cell, and
        // integer division drops any remainder.
        imgW = (screenWidth - space * (NUM_COLUMNS + 1)) / NUM_COLUMNS;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initAdapter uses the four-argument ContentResolver.query, which exists only from API 26;
        // below that the grid stays empty and adapter stays null.
        if (Build.VERSION.SDK_INT>=26)
            initAdapter();

        changeUI();
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initAdapter() {
        Uri uri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.MIME_TYPE };
        ContentResolver cr = getContentResolver();
        java.util.List<Uri> mImgUriList = new java.util.ArrayList<Uri>();
        // With no selection and no sort order, every image on the external volume is listed, in
        // the provider's default order.
        Cursor cursor = cr.query(uri, projection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                long idValue = cursor.getLong(idIndex);
                // An _ID of 42 becomes the base images URI with /42 appended; only these URIs are
                // kept, and the other projected columns are never read.
                Uri uriWithId = ContentUris.withAppendedId(uri, idValue);
                mImgUriList.add(uriWithId);
            }
            cursor.close();
        }

        adapter = new ImgGridAdapter(mImgUriList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void changeUI() {
        boolean noTips = true;

        // The button is gray while nothing is selected and blue otherwise; these drawables come
        // from the feature impl R, unlike the core R used elsewhere.
        okBtn.setBackgroundResource(selectUris.size() == 0 ? R.drawable.gray_btn_bg : R.drawable.blue_btn_bg);
        // Checked on every call, so granting the permission in settings hides the tip on the next
        // resume.
        if (!iPermission.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES))
            noTips = false;
        findViewById(com.milavan.ap.core.R.id.tips_lay).setVisibility(noTips ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = (Uri)adapter.getItem(position);
        // In single mode, with A selected, tapping B clears the list and adds B, and tapping B
        // again removes it, leaving none; in multiple mode, A stays and B is added.
        if (selectUris.contains(uri)) {
            selectUris.remove(uri);
        } else {
            if (!enableMultiple)
                selectUris.clear();
            selectUris.add(uri);
        }
        adapter.notifyDataSetChanged();

        changeUI();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.milavan.ap.core.R.id.back_btn) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == com.milavan.ap.core.R.id.btn_setting) {
            goToSettings();
        } else if (id == com.milavan.ap.core.R.id.btn_ok) {
            // With nothing selected, no result is set and the page stays open.
            if (selectUris.size() == 0)
                return;
            Intent intent = new Intent();
            ClipData clipData = null;
            // The first URI creates the clip with an empty label and later ones are appended, so
            // the clip order matches selectUris.
            for (Uri uri : selectUris) {
                if (clipData == null) {
                    clipData = ClipData.newRawUri("", uri);
                } else {
                    clipData.addItem(new ClipData.Item(uri));
                }
            }
            intent.setClipData(clipData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    /**
     * Opens the system details page for this package, where the user can grant the media
     * permission; onResume checks again on return.
     */
    private void goToSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
