/*
 * Turns the selection preview fragment into a view-only picture viewer. Once the base view is
 * built it hides tvSelected, bottomNarBar and completeSelectView. Going back finishes the whole
 * host activity instead of removing only the fragment.
 */
package com.milavan.ap.feature.impl.img;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.ap.feature.impl.img.mutil_img.select.fragent.PicturePreviewFragment;

public class PicCustomPreviewFragment extends PicturePreviewFragment {

    /**
     * Always attaches an empty argument bundle, which callers such as ImgService fill through
     * getArguments.
     */
    public static PicCustomPreviewFragment newInstance() {
        Bundle args = new Bundle();
        PicCustomPreviewFragment fragment = new PicCustomPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackCurrentFragment() {
        // When ImgService added this fragment to a caller's activity, that activity closes along
        // with the preview.
        getActivity().finish();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSelected.setVisibility(View.GONE);
        bottomNarBar.setVisibility(View.GONE);
        completeSelectView.setVisibility(View.GONE);
    }
}
