/*
 * Supplies and updates the H5 version string, with non-null current and default values.
 */
package com.milavan.cnuni.basic.provider;

import androidx.annotation.NonNull;

public interface IH5VersionProvider {

    @NonNull
    String h5Version();

    @NonNull
    String defaultVersion();

    void updateH5Version(@NonNull String version);

}
