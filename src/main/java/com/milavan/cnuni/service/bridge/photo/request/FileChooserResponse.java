/*
 * Chooser result with one Path entry per chosen file; paths stays null until the first addPath
 * call creates the list.
 */
package com.milavan.cnuni.service.bridge.photo.request;

import java.util.ArrayList;
import java.util.List;

public class FileChooserResponse {

    public List<Path> paths;

    public void addPath(Path path) {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        paths.add(path);
    }

    public static class Path {
        public Boolean fileExists;
        public String path;
        public String image;

        /**
         * This constructor leaves image null.
         */
        public Path(Boolean fileExists, String path) {
            this.fileExists = fileExists;
            this.path = path;
        }
    }
}
