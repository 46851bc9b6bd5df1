/*
 * Lazily created wrapper around the shared UploaderManager from UploaderProvider. The first
 * getInstance call builds it. If the manager is not initialized yet, it is initialized with a
 * config whose getters return the app key for Stage.ONLINE, the app version name and the logged-in
 * user id. uploadAsync wraps a biz type, file path and meta map in an UploadTask and hands it to
 * the manager together with the caller's listener.
 */
package com.milavan.cnuni.common_business.upload;

import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.taobao.login4android.Login;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import tb.UploaderCallback;
import tb.UploaderConfig;
import tb.UploadListener;
import tb.UploadTask;
import tb.UploaderManager;
import tb.UploaderProvider;

public class AusUploadSdk {

  /**
   * Set on the first getInstance call and returned by every later call.
   */
  private static AusUploadSdk INSTANCE;

  private final UploaderManager uploaderManager;

  private AusUploadSdk() {

    uploaderManager = UploaderProvider.get();

    // When the manager is already initialized, the existing setup is kept and this config is never
    // built.
    if (!uploaderManager.isInitialized()) {

      UploaderConfig config = new UploaderConfig(StationAndDeviceInfoUtils.getInstance().getApplication()){
        @Override
        public String getAppKey() {
          // The key always comes from the ONLINE stage, whatever build is running.
          return AppUtils.getAppkey(Stage.ONLINE, StationAndDeviceInfoUtils.getInstance().getApplication());
        }

        @Override
        public String getAppVersion() {
          return AppUtils.getAppVerName(StationAndDeviceInfoUtils.getInstance().getApplication());
        }

        @Override
        public int getEnvironment() {
          return 0;
        }

        @Override
        public String getUserId() {
          // Returns whatever Login.getUserId() gives at the moment the config is asked.
          return Login.getUserId();
        }


      };

      uploaderManager.initialize(StationAndDeviceInfoUtils.getInstance().getApplication(), new UploaderCallback(StationAndDeviceInfoUtils.getInstance().getApplication(), config));
    }
  }

  public static AusUploadSdk getInstance() {
    if (null == INSTANCE) {
      INSTANCE = new AusUploadSdk();
    }
    return INSTANCE;
  }

  public void uploadAsync(@NotNull final String bizType,
                          @NotNull final String filePath,
                          final Map<String, String> metaInfo,
                          @NotNull final UploadListener listener) {
    // The task object only returns the values passed in here; the manager reads the file from
    // filePath.
    uploaderManager.uploadAsync(
            new UploadTask() {
              @Override
              public String getBizType() {
                return bizType;
              }

              @Override
              public String getFilePath() {
                return filePath;
              }

              @Override
              public String getFileType() {
                // The file type is always null; only the biz type, path and meta info describe the
                // task.
                return null;
              }

              @Override
              public Map<String, String> getMetaInfo() {
                return metaInfo;
              }
            },
            listener,
            null);

  }
}
