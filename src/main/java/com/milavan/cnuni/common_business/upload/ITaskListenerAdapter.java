/*
 * Adapter that gives every UploadListener event an empty body, so subclasses override only the
 * events they care about. The class is abstract, so it has to be subclassed even when nothing is
 * overridden.
 */
package com.milavan.cnuni.common_business.upload;

import tb.UploadError;
import tb.UploadListener;
import tb.UploadResult;
import tb.UploadTask;

public abstract class ITaskListenerAdapter implements UploadListener {
  @Override
  public void onWait(UploadTask task) {

  }

  @Override
  public void onStart(UploadTask task) {

  }

  @Override
  public void onSuccess(UploadTask task, UploadResult result) {

  }

  @Override
  public void onFailure(UploadTask task, UploadError error) {

  }

  @Override
  public void onCancel(UploadTask task) {

  }

  @Override
  public void onPause(UploadTask task) {

  }

  @Override
  public void onResume(UploadTask task) {

  }

  @Override
  public void onProgress(UploadTask task, int percent) {

  }
}
