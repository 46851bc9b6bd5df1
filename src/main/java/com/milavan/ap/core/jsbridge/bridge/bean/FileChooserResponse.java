/*
 * Response listing chosen files, each with its path, whether it exists and an optional image
 * string.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FileChooserResponse {


    public List<Path> paths;

    /**
     * The list is created on the first add, so paths stays null in a response with no entries.
     */
    public void addPath(Path path){
        if(paths == null){
            paths = new ArrayList<>();
        }
        paths.add(path);
    }

    @Keep
    public static class Path{
        public Path(Boolean fileExists, String path) {
            this.fileExists = fileExists;
            this.path = path;
        }

        public Boolean fileExists;
        public String path;
        /**
         * Not set by the constructor; it stays null unless filled in afterwards.
         */
        public String image;
    }
}
