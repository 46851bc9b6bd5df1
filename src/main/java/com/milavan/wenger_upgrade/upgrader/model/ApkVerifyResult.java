/*
 * Enumerates the outcomes of checking a downloaded APK. Each constant carries a fixed English
 * message returned by getMessage, and toLocaleMessage returns localized text read from string
 * resources through the given Context.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import android.content.Context;

import com.milavan.wenger_upgrade.R;

public enum ApkVerifyResult {
  SUCCESS("Apk file verified"),
  FAIL_VERSION_CODE("Version code not compatible"),
  FAIL_SIGNATURE_NOT_MATCH("Signature not match"),
  FAIL_ABI_NOT_MATCH("Abi not match"),
  FAIL_CHECKSUM_ERROR("Checksum error"),
  PACKAGE_INFO_ERROR("Package info error"),
  PARAMS_ERROR("Params error");


  private String message;

  ApkVerifyResult(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Only the four FAIL_ constants have their own resource. SUCCESS, PACKAGE_INFO_ERROR and
   * PARAMS_ERROR all reach default and get the shared mone_verify_error string.
   */
  public String toLocaleMessage(Context context) {
    switch (this) {
      case FAIL_VERSION_CODE:
        return context.getString(R.string.mone_verify_error_version_code);
      case FAIL_SIGNATURE_NOT_MATCH:
        return context.getString(R.string.mone_verify_error_signature);
      case FAIL_ABI_NOT_MATCH:
        return context.getString(R.string.mone_verify_error_abi);
      case FAIL_CHECKSUM_ERROR:
        return context.getString(R.string.mone_verify_error_checksum);

      default:
        return context.getString(R.string.mone_verify_error);
    }
  }
}
