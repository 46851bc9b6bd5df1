/*
 * Stand-in for the Fotoapparat camera library's update-configuration builder (relocated under
 * app.util): the settings to change on a running camera (only those set are changed).
 */
package app.util;

import io.fotoapparat.configuration.CameraConfiguration;

public final class ConfigurationBuilder {

    private final CameraConfiguration.Builder builder = CameraConfiguration.i();

    private ConfigurationBuilder() {
    }

    public static ConfigurationBuilder create() {
        return new ConfigurationBuilder();
    }

    public ConfigurationBuilder flash(SelectorFunction<Iterable<FlashModes.Mode>, FlashModes.Mode> selector) {
        builder.b(selector);
        return this;
    }

    public CameraConfiguration build() {
        return builder.a();
    }
}
