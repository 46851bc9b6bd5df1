/*
 * Process-wide static holder for the Application and the current CnUniEnv, which defaults to
 * ONLINE. setContext must run before getApplication or getContext, which otherwise return null;
 * isInit reports whether it has run.
 */
package com.milavan.cnuni.basic.utils;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.milavan.cnuni.basic.env.CnUniEnv;

public class ContextUtil {

  private static Application mContext;
  private static CnUniEnv env = CnUniEnv.ONLINE;

  @NonNull
  public static Application getApplication() {
    return mContext;
  }

  @NonNull
  public static Context getContext() {
   return mContext != null? mContext.getApplicationContext():null;
  }

  public static CnUniEnv getEnv() {
    return env;
  }

  public static boolean isInit() {
    return mContext != null;
  }

  public static void setContext(@NonNull Application context) {
    mContext = context;
  }

  public static void setEnv(CnUniEnv env) {
    ContextUtil.env = env;
  }
}
