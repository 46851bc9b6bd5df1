package com.milavan.ap.feature.impl.img.compress;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.milavan.ap.feature.impl.img.mutil_img.bean.WaterMark;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builder for one compression: a source (bytes, file or uri), rotation, mirroring and watermark,
 * and the folder to write into. launch runs Engine on ThreadExcutor and reports on the main
 * thread.
 */
public class XLuban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private InputStreamProvider provider;
        private byte[] data;
        private int rotate;
        private boolean mirror;
        private WaterMark waterMark;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(final byte[] bytes) {
            this.data = bytes;
            this.provider = streamOf(() -> new ByteArrayInputStream(bytes));
            return this;
        }

        public Builder load(final File file) {
            this.provider = streamOf(() -> new FileInputStream(file));
            return this;
        }

        public Builder load(final Uri uri) {
            this.provider = streamOf(() -> context.getContentResolver().openInputStream(uri));
            return this;
        }

        public Builder setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder setWaterMark(WaterMark waterMark) {
            this.waterMark = waterMark;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) {
                main.post(listener::onStart);
            }
            ThreadExcutor.execute(() -> {
                try {
                    File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File target = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
                    File result = new Engine(context, provider, target, false, data, rotate, waterMark, mirror).compress();
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(result));
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(e));
                    }
                } finally {
                    if (provider != null) {
                        provider.close();
                    }
                }
            });
        }

        private interface Opener {
            InputStream open() throws IOException;
        }

        private static InputStreamProvider streamOf(final Opener opener) {
            return new InputStreamProvider() {
                private InputStream stream;

                @Override
                public InputStream open() throws IOException {
                    close();
                    stream = opener.open();
                    return stream;
                }

                @Override
                public void close() {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                        stream = null;
                    }
                }
            };
        }
    }
}
