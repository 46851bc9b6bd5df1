/*
 * RecyclerView adapter that shows a list of files, drawing a null entry as a back row with no
 * size. The activity pushes each new listing through updateData and receives taps through a single
 * OnItemClickListener.
 */
package com.milavan.ap.core.debug.fileexplore;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExploreAdapter extends RecyclerView.Adapter<FileExploreAdapter.MyViewHolder> {

    /**
     * The adapter's own copy of the listing. updateData replaces its contents instead of keeping
     * the caller's list.
     */
    private final List<File> mFiles = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(File file, int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        File file = mFiles.get(position);
        holder.onViewBind(file, position);
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(List<File> files) {
        mFiles.clear();
        mFiles.addAll(files);
        // Full refresh with no diffing, so every row is rebound after each folder change.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTextView;
        private TextView mFileSizeView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.ic_file);
            mTextView = itemView.findViewById(R.id.file_name);
            mFileSizeView = itemView.findViewById(R.id.file_size);
        }

        public void onViewBind(File file, int position) {
            if (file == null) {
                // The icon is set as the view background, not as the image source.
                mImageView.setBackgroundResource(R.drawable.ic_back_24);
            } else if (file.isDirectory()) {
                mImageView.setBackgroundResource(R.drawable.ic_folder_24);
            } else {
                mImageView.setBackgroundResource(R.drawable.ic_file_24);
            }
            if (file == null) {
                mTextView.setText("返回上一级");
            } else {
                mTextView.setText(file.getName());
            }
            // Directories and the null row show an empty size. Only plain files get a
            // locale-formatted, human-readable length.
            if (file == null || !file.isFile()) {
                mFileSizeView.setText("");
            } else {
                String fileSize = Formatter.formatFileSize(itemView.getContext(), file.length());
                mFileSizeView.setText(fileSize);
            }
            itemView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still receives
                // taps. With no listener, taps do nothing.
                if (mListener != null) {
                    // Position is the value captured at bind time, not read again at click.
                    mListener.onItemClick(file, position);
                }
            });
        }

    }

}
