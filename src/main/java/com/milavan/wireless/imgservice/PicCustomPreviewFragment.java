package com.milavan.wireless.imgservice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.wireless.imgservice.mutil_img.select.fragent.PicturePreviewFragment;

/**
 * Preview-only variant of the picture preview, with every selection control hidden.
 */
public class PicCustomPreviewFragment extends PicturePreviewFragment {

    public static PicCustomPreviewFragment newInstance() {
        Bundle args = new Bundle();
        PicCustomPreviewFragment fragment = new PicCustomPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackCurrentFragment() {
        // Back closes the whole host activity instead of popping this fragment, and drops the
        // preview listener as the system back key does.
        ImgService.previewListeners.remove(listenerId);
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the views exist before they are hidden.
        tvSelected.setVisibility(View.GONE);
        bottomNarBar.setVisibility(View.GONE);
        completeSelectView.setVisibility(View.GONE);
    }
}
