/*
 * Forwards to the new home screen through `Navigator`, then finishes at once without setting any
 * layout.
 */
package com.milavan.cs.home;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.cs.utils.Navigator;

@Route(path = "/wb_home/home")
public class HomeActivity extends Activity {

  private static final String TAG = "HomeActivity";

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The two nulls are passed straight to `navigateToNewHome`.
    Navigator.navigateToNewHome(HomeActivity.this, null, null);
    finish();
  }
}
