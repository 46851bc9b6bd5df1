package com.milavan.cnuni.ui.picture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milavan.cnuni.ui.picture.load.ImageLoader;
import com.milavan.cnuni.ui.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * The full-screen picture viewer: swipes through the configured pictures, starting at the
 * configured one, shows "n/m", closes on a tap, and with download enabled saves the shown picture
 * into the pictures folder. Pictures are fetched through the configured ImageLoader.
 */
public class Transferee {
    private final Context context;
    private DisplayConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(DisplayConfig config) {
        this.config = config;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (config == null || config.getSourceUrlList().isEmpty()) {
            return;
        }
        final List<DisplayConfig.PathInfo> pictures = config.getSourceUrlList();
        final File[] loaded = new File[pictures.size()];
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        final TextView index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setPadding(24, 24, 24, 24);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                ImageLoader loader = config.getImageLoader();
                if (loader != null) {
                    loader.loadSource(pictures.get(position), (status, source) -> {
                        if (status == ImageLoader.STATUS_DISPLAY_SUCCESS && source != null) {
                            loaded[position] = source;
                            image.setImageBitmap(BitmapFactory.decodeFile(source.getAbsolutePath()));
                        }
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + pictures.size());
            }
        });
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (config.isEnableDownload()) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(32, 32, 32, 32);
            save.setOnClickListener(v -> {
                File source = loaded[pager.getCurrentItem()];
                if (source != null) {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    FileUtils.copyFile(source.getAbsolutePath(),
                            new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath(), true);
                }
            });
            root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        dialog.setContentView(root);
        int first = Math.max(0, Math.min(config.getNowThumbnailIndex(), pictures.size() - 1));
        index.setText((first + 1) + "/" + pictures.size());
        pager.setCurrentItem(first);
        dialog.show();
    }
}
