/*
 * Immutable pair of a Bundle and a binder list, handed around as one argument.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;

import java.util.List;

final class ChildArgs {
    public final Bundle bundle;
    public final List binders;

    public ChildArgs(Bundle bundle, List binders) {
        this.bundle = bundle;
        this.binders = binders;
    }
}
