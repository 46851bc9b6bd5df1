/*
 * Breaks a page URL into tracking fields, returned as a map. The keys are url, pageName, version,
 * project and group.
 */
package com.milavan.ap.core.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanoramaUrlUtils {

    public static Map<String, String> getUrlInfo(String url) {

        Map<String, String> info = new HashMap<>();
        info.put("url", url);
        // The "url" key is stored even when the input is null or empty, before any parsing.
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);

        if (uri != null && uri.getPath() != null) {

            // Empty pieces from leading, trailing or doubled slashes are dropped, so the indexes
            // below count only real segments.
            String[] splits = uri.getPath().split("/");
            List<String> splitRituals = new ArrayList<>();

            for (String split : splits) {
                if (!TextUtils.isEmpty(split)) {
                    splitRituals.add(split);
                }
            }

            // For the path /g/p/1.0/index.html the segments are g, p, 1.0 and index.html. That
            // gives group g, project p and version 1.0. Missing positions become "".
            String version = splitRituals.size() > 2 ? splitRituals.get(2) : "";
            String project = splitRituals.size() > 1 ? splitRituals.get(1) : "";
            String group = splitRituals.size() > 0 ? splitRituals.get(0) : "";
            String pageVersion = "";
            String fragment = uri.getFragment();

            if (fragment != null && !fragment.isEmpty()) {
                // A fragment wins over the path. For the fragment "/home?x=1", the text before "?"
                // is "/home", and removing slashes leaves "home".
                String[] page = fragment.split("\\?");
                pageVersion = page.length > 0 ? page[0] : fragment;
                pageVersion = pageVersion.replace("/", "");
            } else if (!splitRituals.isEmpty()) {
                // Without a fragment the last segment minus everything from its first dot is used,
                // so index.html gives "index".
                pageVersion = splitRituals.get(splitRituals.size() - 1);
                String[] pages = pageVersion.split("\\.");
                pageVersion = pages.length > 0 ? pages[0] : pageVersion;
            }

            info.put("pageName", pageVersion);
            info.put("version", version);
            info.put("project", project);
            info.put("group", group);

        } else {
            // Unparseable input yields only url and pageName. The version, project and group keys
            // are absent, not empty.
            info.put("pageName", "lds_unknow");
        }

        return info;
    }
}
