/*
 * Base class for router hooks exposed as IProvider services. A subclass implements hook to act on
 * the Postcard being navigated. Each instance carries a path and an int extra, read through final
 * getters and written through setters that return the hook so calls can be chained.
 */
package com.milavan.wireless.sdk.router.hook;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

public abstract class Hook implements IProvider {

    private String path;
    /**
     * Stays Integer.MIN_VALUE until setExtra or a subclass changes it.
     */
    private int extra = Integer.MIN_VALUE;

    public Hook() {
    }

    public Hook(String path) {
        this.path = path;
    }

    /**
     * The action that hook.
     *
     * @param postcard The postcard being navigated.
     */
    public abstract void hook(Postcard postcard);

    @Override
    public void init(Context context) {

    }

    /**
     * extra getter.
     */
    public final int getExtra() {
        return extra;
    }

    /**
     * Path getter.
     */
    public final String getPath() {
        return path;
    }

    /**
     * extra setter.
     */
    public final Hook setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Path setter.
     */
    public final Hook setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public String toString() {
        return "Hook{" +
                "path=" + path +
                ", extra=" + extra +
                '}';
    }
}
