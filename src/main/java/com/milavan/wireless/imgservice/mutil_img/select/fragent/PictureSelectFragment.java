package com.milavan.wireless.imgservice.mutil_img.select.fragent;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.PictureSelector;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: the device's pictures, newest first, in a grid. Tapping picks or drops a picture (up
 * to PictureSelector's maxSize); "complete" hands the picks to its result listener, back cancels.
 */
public class PictureSelectFragment extends Fragment {

    public static final String TAG = PictureSelectFragment.class.getSimpleName();

    protected final List<LocalMedia> medias = new ArrayList<>();
    protected final ArrayList<LocalMedia> selected = new ArrayList<>();
    protected TextView completeView;

    public static PictureSelectFragment newInstance() {
        PictureSelectFragment fragment = new PictureSelectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ps_fragment_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMedias();
        completeView = view.findViewById(R.id.ps_complete_select);
        completeView.setOnClickListener(v -> complete());
        view.findViewById(R.id.ps_back).setOnClickListener(v -> cancel());
        RecyclerView recyclerView = view.findViewById(R.id.ps_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new GridAdapter());
        updateComplete();
    }

    protected void loadMedias() {
        medias.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media = new LocalMedia();
                media.setPath(cursor.getString(0));
                media.setRealPath(cursor.getString(0));
                media.setDateAddedTime(cursor.getLong(1));
                medias.add(media);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected void toggle(LocalMedia media) {
        if (selected.contains(media)) {
            selected.remove(media);
        } else if (selected.size() < PictureSelector.getInstance().maxSize) {
            selected.add(media);
        }
        updateComplete();
    }

    private void updateComplete() {
        completeView.setEnabled(!selected.isEmpty());
        completeView.setText(getString(R.string.ps_completed) + "(" + selected.size() + "/" + PictureSelector.getInstance().maxSize + ")");
    }

    protected void complete() {
        OnResultCallbackListener<LocalMedia> listener = PictureSelector.getInstance().onResultCallbackListener;
        if (listener != null) {
            listener.onResult(new ArrayList<>(selected));
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void cancel() {
        OnResultCallbackListener<LocalMedia> listener = PictureSelector.getInstance().onResultCallbackListener;
        if (listener != null) {
            listener.onCancel();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalMedia media = medias.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            if (PictureSelector.getInstance().imageEngine != null) {
                PictureSelector.getInstance().imageEngine.loadGridImage(imageView.getContext(), media.getPath(), imageView);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                imageView.setImageBitmap(BitmapFactory.decodeFile(media.getPath(), options));
            }
            imageView.setBackgroundColor(selected.contains(media) ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
            imageView.setOnClickListener(v -> {
                toggle(media);
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }
}
