package com.milavan.cnlogin.biz.register.viewer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 验证码注册（短信、邮箱）回调
 */
public interface CodeRegisterViewer extends RegisterViewer {

    void onSendCodeSuccess();

    void onSendCodeFail(@NonNull String errorMsg);

    /**
     * The server found an account like the one being registered; msg explains it.
     */
    void onSimilarityCheck(@Nullable String msg);
}
