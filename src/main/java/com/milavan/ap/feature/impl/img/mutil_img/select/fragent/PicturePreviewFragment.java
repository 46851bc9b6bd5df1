package com.milavan.ap.feature.impl.img.mutil_img.select.fragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milavan.ap.feature.impl.img.Constant;
import com.milavan.ap.feature.impl.img.ImgService;
import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview.PhotoView;
import com.milavan.ap.feature.intf.img.listener.PreviewListener;

/**
 * Pages through pictures (argument "imgs", paths or urls) starting at "index", each in a
 * PhotoView that can be magnified. The title shows "current/total"; back calls
 * onBackCurrentFragment.
 */
public class PicturePreviewFragment extends Fragment {

    public static final String TAG = PicturePreviewFragment.class.getSimpleName();
    public static final String EXTRA_IMGS = "imgs";
    public static final String EXTRA_INDEX = "index";

    protected TextView tvSelected;
    protected View bottomNarBar;
    protected View completeSelectView;
    protected TextView tvTitle;
    protected RecyclerView pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ps_fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSelected = view.findViewById(R.id.ps_tv_selected);
        bottomNarBar = view.findViewById(R.id.bottom_nar_bar);
        completeSelectView = view.findViewById(R.id.ps_complete_select);
        tvTitle = view.findViewById(R.id.ps_tv_title);
        View back = view.findViewById(R.id.ps_iv_left_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackCurrentFragment());
        }

        Bundle args = getArguments();
        String[] imgs = args == null ? null : args.getStringArray(EXTRA_IMGS);
        final String[] items = imgs == null ? new String[0] : imgs;
        int index = args == null ? 0 : args.getInt(EXTRA_INDEX, 0);
        View pagerView = view.findViewById(R.id.view_pager);
        if (!(pagerView instanceof RecyclerView)) {
            // a layout without a pager shows the picture at index alone
            View single = view.findViewById(R.id.preview_image);
            if (single instanceof ImageView && index >= 0 && index < items.length) {
                Glide.with(single).load(items[index]).into((ImageView) single);
                showPosition(index, items.length);
            }
            return;
        }
        pager = (RecyclerView) pagerView;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_preview_image, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PhotoView photoView = holder.itemView.findViewById(R.id.preview_image);
                Glide.with(photoView).load(items[position]).into(photoView);
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showPosition(layoutManager.findFirstCompletelyVisibleItemPosition(), items.length);
                }
            }
        });
        if (index > 0 && index < items.length) {
            pager.scrollToPosition(index);
        }
        showPosition(Math.max(0, Math.min(index, items.length - 1)), items.length);
    }

    private void showPosition(int position, int total) {
        if (tvTitle != null && position >= 0 && total > 0) {
            tvTitle.setText((position + 1) + "/" + total);
        }
        // The picture shown is reported to the listener that previewImage stored under the id.
        Bundle args = getArguments();
        PreviewListener listener = args == null ? null : ImgService.previewListeners.get(args.getString(Constant.PARAM_LISTENER_ID));
        if (listener != null && position >= 0 && position < total) {
            listener.onSelect(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (args != null) {
            ImgService.previewListeners.remove(args.getString(Constant.PARAM_LISTENER_ID));
        }
    }

    /**
     * Back inside the host: leaves this fragment.
     */
    public void onBackCurrentFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
