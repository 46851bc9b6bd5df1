/*
 * Contract for initializing the app for a given process name and for reading and saving the
 * current Stage.
 */
package com.milavan.cnuni.service.init;

import com.milavan.cnuni.common_business.constants.Stage;

public interface AppInitializer {

    void init(String processName);

    Stage getStage();

    void saveEnv(Stage stage);
}
