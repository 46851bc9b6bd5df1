package com.milavan.wireless.imgservice.mutil_img.select.fragent;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.wireless.hybridx.ecology.api.image.listener.PreviewListener;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Shows the pictures one at a time, moved with the previous and next buttons. Each picture shown
 * is reported to the preview listener registered under the listener id.
 */
public class PicturePreviewFragment extends Fragment {

    public static final String TAG = PicturePreviewFragment.class.getSimpleName();

    protected TextView tvSelected;
    protected View bottomNarBar;
    protected View completeSelectView;
    protected ImageView imageView;
    protected TextView titleView;

    protected ArrayList<LocalMedia> data = new ArrayList<>();
    protected int position;
    protected int totalNum;
    protected String listenerId;
    protected boolean isBottomPreview;
    protected String currentAlbumName;

    public static PicturePreviewFragment newInstance() {
        PicturePreviewFragment fragment = new PicturePreviewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setInternalPreviewData(boolean isBottomPreview, String currentAlbumName, int position,
                                       int totalNum, int page, long bucketId, ArrayList<LocalMedia> data,
                                       String listenerId) {
        this.isBottomPreview = isBottomPreview;
        this.currentAlbumName = currentAlbumName;
        this.position = position;
        this.totalNum = totalNum;
        this.data = data != null ? data : new ArrayList<>();
        this.listenerId = listenerId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ps_fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.preview_image);
        titleView = view.findViewById(R.id.preview_title);
        tvSelected = view.findViewById(R.id.ps_tv_selected);
        bottomNarBar = view.findViewById(R.id.bottom_nar_bar);
        completeSelectView = view.findViewById(R.id.ps_complete_select);
        view.findViewById(R.id.preview_back).setOnClickListener(v -> onBackCurrentFragment());
        view.findViewById(R.id.preview_prev).setOnClickListener(v -> show(position - 1));
        view.findViewById(R.id.preview_next).setOnClickListener(v -> show(position + 1));
        show(position);
    }

    /**
     * Shows the picture at index, when there is one, and tells the listener.
     */
    protected void show(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        position = index;
        titleView.setText((index + 1) + "/" + data.size());
        String path = data.get(index).getPath();
        if (ImgService.imageEngine != null) {
            ImgService.imageEngine.loadImage(getContext(), path, imageView);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        PreviewListener listener = listenerId == null ? null : ImgService.previewListeners.get(listenerId);
        if (listener != null) {
            listener.onSelect(index);
        }
    }

    public int getPosition() {
        return position;
    }

    protected void onBackCurrentFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
