/*
 * Holds the entries for other login methods in one shared list and turns them into clickable list
 * items. add and set behave the same: a null or empty argument leaves the stored entries
 * untouched, otherwise the contents are replaced. getList builds fresh ListImgItemEntity objects
 * on each call, each wrapping its entry's listener so a click is tracked first.
 */
package com.milavan.cnlogin.biz.login.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ListImgItemEntity;
import com.milavan.cnlogin.biz.login.entity.LoginTypeImgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他登录方式实体类管理者
 */
public class OtherLoginTypeManager {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private volatile static OtherLoginTypeManager instance = null;

    /**
     * Never reassigned and never null; only its contents are replaced.
     */
    @NonNull
    private final ArrayList<LoginTypeImgEntity> list;

    private OtherLoginTypeManager() {
        list = new ArrayList<>();
    }

    public static OtherLoginTypeManager getInstance() {
        if (instance == null) {
            synchronized (OtherLoginTypeManager.class) {
                if (instance == null) {
                    instance = new OtherLoginTypeManager();
                }
            }
        }
        return instance;
    }

    public void add(@Nullable List<LoginTypeImgEntity> list) {
        // The early return means the stored entries cannot be cleared through this method.
        if (list == null || list.isEmpty()) return;
        this.list.clear();
        this.list.addAll(list);
    }

    @NonNull
    public List<ListImgItemEntity> getList() {
        final ArrayList<ListImgItemEntity> result = new ArrayList<>();
        for (final LoginTypeImgEntity entity : list) {
            // Each click is tracked before the entry's own listener runs; the lambda captures that
            // iteration's entity.
            result.add(new ListImgItemEntity(entity.getImgRes(), v -> {
                TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_dialog_otherLoginType_item));
                entity.getListener().onClick(v);
            }));
        }
        return result;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public void set(@Nullable List<LoginTypeImgEntity> list){
        if (list == null || list.isEmpty()) return;
        this.list.clear();
        this.list.addAll(list);
    }
}
