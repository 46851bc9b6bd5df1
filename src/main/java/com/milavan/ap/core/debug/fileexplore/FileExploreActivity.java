/*
 * Debug screen that lists the app's own files, starting from the parent of its cache directory and
 * never going above it. mCurrentDir holds the folder being shown. Each navigation step changes
 * mCurrentDir and then calls updateFileList, which rebuilds the adapter's data. Taps come from the
 * adapter's listener: a null row goes up, a folder opens, and an image file opens a full-screen
 * preview. The back key also goes up one level, and closes the screen once the root is reached.
 */
package com.milavan.ap.core.debug.fileexplore;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.core.R;
import com.milavan.ap.core.jsbridge.bridge.bean.PreviewPhotoRequest;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.picture.Transferee;
import com.milavan.cnuni.ui.picture.load.UniversalImageLoader;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileExploreActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private FileExploreAdapter mAdapter;
    private File mCurrentDir;
    /**
     * Upper limit for navigation, set once in initView. Comparisons against it use absolute paths.
     */
    private File mRootDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explore);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        // At the root, back leaves the screen. Deeper down it moves up one folder, so from
        // /root/a/b each press goes to /root/a, then /root, then exits.
        if (mCurrentDir.getAbsolutePath().equals(mRootDir.getAbsolutePath())) {
            super.onBackPressed();
        } else {
            goBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen at once, whatever folder is shown.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new FileExploreAdapter();
        // A null item is the "go up one level" entry
        mAdapter.setOnItemClickedListener((item, position) -> {
            if (item == null) {
                goBack();
            } else if (item.isFile()) {
                clickFile(item);
            } else {
                clickFolder(item);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The parent of the cache directory is the app's private data folder, so browsing starts
        // there.
        mCurrentDir = mRootDir = getCacheDir().getParentFile();
        updateFileList();
    }

    private void clickFile(final File file) {
        String name = file.getName().toLowerCase();
        // The extension check ignores case because of the lowercase call above. Tapping any other
        // file does nothing.
        if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".webp")) {
            previewImage(file);
        }
    }

    private void previewImage(File file) {
        PreviewPhotoRequest request = new PreviewPhotoRequest();
        // The one-element array is stored on the request and wrapped as the list, so the preview
        // shows just this image at index 0.
        List<DisplayConfig.PathInfo> pathInfoList = Arrays.asList(
                request.pathInfoList = new DisplayConfig.PathInfo[]{
                        new DisplayConfig.PathInfo(file.getAbsolutePath())
                });
        Transferee.getDefault(this)
                .apply(DisplayConfig.build()
                        .setImageLoader(UniversalImageLoader.with(getApplicationContext()))
                        .setSourceUrlList(pathInfoList)
                        .setNowThumbnailIndex(0)
                        .setEnableDownload(request.enableDownload)
                        .create())
                .show();
    }

    private void clickFolder(File file) {
        mCurrentDir = file;
        updateFileList();
    }

    private void goBack() {
        // Only reached below the root, because at the root the up row is left out and the back key
        // exits instead.
        mCurrentDir = mCurrentDir.getParentFile();
        updateFileList();
    }

    private void updateFileList() {
        File[] files = mCurrentDir.listFiles();
        List<File> fileList = new ArrayList<>();
        if (!mRootDir.getAbsolutePath().equals(mCurrentDir.getAbsolutePath())) {
            // The leading null becomes the up-one-level row.
            fileList.add(null);
        }
        // listFiles returns null when the folder can't be read, which leaves only the up row.
        // Entries keep listFiles order and are not sorted.
        if (files != null) {
            Collections.addAll(fileList, files);
        }
        mAdapter.updateData(fileList);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
