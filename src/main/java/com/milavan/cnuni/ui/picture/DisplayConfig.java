package com.milavan.cnuni.ui.picture;

import java.io.Serializable;

/**
 * What the picture viewer and loaders show.
 */
public class DisplayConfig {

    /**
     * One picture: its path (a URL or a local file) and an optional alias that names it in the
     * image cache instead of the path.
     */
    public static class PathInfo implements Serializable {
        public String path;
        public String alias;

        public PathInfo(String path) {
            this.path = path;
        }

        public PathInfo(String path, String alias) {
            this.path = path;
            this.alias = alias;
        }
    }
}
