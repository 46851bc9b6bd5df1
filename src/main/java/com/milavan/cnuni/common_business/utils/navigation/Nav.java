package com.milavan.cnuni.common_business.utils.navigation;

import android.content.Context;

/**
 * The page router under the common_business name: the same router as
 * {@link com.milavan.cnuni.basic.navigation.Nav}.
 */
public class Nav extends com.milavan.cnuni.basic.navigation.Nav {

    protected Nav(Context context) {
        super(context);
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    @Override
    public Nav withExtras(android.os.Bundle extras) {
        super.withExtras(extras);
        return this;
    }

    @Override
    public Nav forResult(int requestCode) {
        super.forResult(requestCode);
        return this;
    }

    @Override
    public Nav withFlags(int flags) {
        super.withFlags(flags);
        return this;
    }
}
