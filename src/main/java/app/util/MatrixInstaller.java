package app.util;

import android.app.Application;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Installs the APM plugins once per process, each with the application and the issue listener. */
public class MatrixInstaller {
    private static volatile MatrixInstaller installed;
    private final Application application;
    private final PluginListener listener;
    private final List<Plugin> plugins;

    private MatrixInstaller(Builder builder) {
        application = builder.application;
        listener = builder.listener;
        plugins = Collections.unmodifiableList(new ArrayList<>(builder.plugins));
    }

    public static synchronized MatrixInstaller install(MatrixInstaller matrix) {
        if (installed == null) {
            for (Plugin plugin : matrix.plugins) {
                plugin.init(matrix.application, matrix.listener);
            }
            installed = matrix;
        }
        return installed;
    }

    public static boolean isInstalled() {
        return installed != null;
    }

    public static MatrixInstaller with() {
        return installed;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public static class Builder {
        private final Application application;
        private PluginListener listener;
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addPlugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public MatrixInstaller build() {
            return new MatrixInstaller(this);
        }
    }
}
