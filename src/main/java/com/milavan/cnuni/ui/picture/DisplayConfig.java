package com.milavan.cnuni.ui.picture;

import com.milavan.cnuni.ui.picture.load.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the picture viewer ({@link Transferee}) shows: the pictures, which one first, the loader
 * that fetches them, and whether the user may save them.
 */
public class DisplayConfig {

    /**
     * One picture: its path (a URL or a local file) and an optional alias that names it in the
     * image cache instead of the path.
     */
    public static class PathInfo implements Serializable {
        public String path;
        public String alias;

        public PathInfo() {
        }

        public PathInfo(String path) {
            this.path = path;
        }

        public PathInfo(String path, String alias) {
            this.path = path;
            this.alias = alias;
        }
    }

    private ImageLoader imageLoader;
    private List<PathInfo> sourceUrlList = new ArrayList<>();
    private int nowThumbnailIndex;
    private boolean enableDownload;

    public static Builder build() {
        return new Builder();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public List<PathInfo> getSourceUrlList() {
        return sourceUrlList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public static class Builder {
        private final DisplayConfig config = new DisplayConfig();

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setSourceUrlList(List<PathInfo> sourceUrlList) {
            config.sourceUrlList = sourceUrlList == null ? new ArrayList<>() : new ArrayList<>(sourceUrlList);
            return this;
        }

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public Builder setEnableDownload(boolean enableDownload) {
            config.enableDownload = enableDownload;
            return this;
        }

        public DisplayConfig create() {
            return config;
        }
    }
}
