// Stand-in for the ZCache offline-package engine (com.taobao.zcache.ZCache). The engine is not
// rebuilt: installing a preload package records its name (the file name less ".zip"); no package is
// unpacked, so no single resource counts as installed and pages load from their URLs.
package com.taobao.zcache;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ZCache {
    private static final Set<String> PACKS = new CopyOnWriteArraySet<>();
    private static final Set<String> WANTED = new CopyOnWriteArraySet<>();

    public static void installPreload(String assetPath) {
        if (assetPath == null) {
            return;
        }
        String name = assetPath.substring(assetPath.lastIndexOf('/') + 1);
        if (name.toLowerCase().endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        PACKS.add(name);
    }

    /**
     * Asks for packages to be fetched ahead of use; with no engine to download them they are only
     * noted as wanted, and stay not installed.
     */
    public static void prefetch(List<String> packNames) {
        if (packNames != null) {
            WANTED.addAll(packNames);
        }
    }

    public static boolean isPackInstalled(String packName) {
        return packName != null && PACKS.contains(packName);
    }

    public static boolean isResourceInstalled(String url) {
        return false;
    }
}
