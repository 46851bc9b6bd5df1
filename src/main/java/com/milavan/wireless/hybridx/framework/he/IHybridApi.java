package com.milavan.wireless.hybridx.framework.he;

import android.content.Intent;
import android.os.Bundle;

/**
 * An API class that HeManager registers and calls; it can start activities for a result.
 */
public interface IHybridApi {

    void onActivityResult(int requestCode, int resultCode, Intent data, IHybridContext context);

    boolean startActivityForResult(IHybridContext hybridContext, int requestCode, Intent data, Bundle options);
}
