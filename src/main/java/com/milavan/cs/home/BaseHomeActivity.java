/*
 * Base for home screens that show a vertical menu of entries taken from `fragmentInfoList`. An
 * app-upgrade result, whether it comes directly through the callback or through an event-bus
 * message, switches the "app-upgrade-function" entry on or off. `showMenuItem` changes one entry's
 * flag and calls `updateHomeMenus` only when the flag really changed. `updateHomeMenus` then
 * rebuilds every row from the list on the UI thread.
 */
package com.milavan.cs.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.listener.CompleteCallback;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.lds.biz.base.activity.LDSActivity;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.home.listener.OnMenuClickListener;
import com.milavan.cs.home.model.HomeFragmentInfo;
import com.milavan.cs.upgrade.AppUpgradeService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tb.EventBusHelper;

/**
 * 主页面活动基类
 *
 */
public abstract class BaseHomeActivity extends LDSActivity implements OnMenuClickListener {

  private static final String TAG = "BaseHomeActivity";

  /**
   * The menu's source of truth: order, key, title, icon, tip, listener and visibility for each
   * row. Subclasses fill it.
   */
  protected List<HomeFragmentInfo> fragmentInfoList = new ArrayList<>();

  /**
   * Read by `updateHomeMenus`, so it must be assigned before that method runs.
   */
  protected LinearLayout homeMenuList;

  protected CompleteCallback<AppUpgradeService.AppUpgradeCheckResult> checkAppNewVersionCallback;

  public CompleteCallback<AppUpgradeService.AppUpgradeCheckResult> getCheckAppNewVersionCallback() {
    return checkAppNewVersionCallback;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Set before `super.onCreate`, so the flag is already true when the base runs.
    needRegisteEventBus = true;
    super.onCreate(savedInstanceState);
    // the base of this generation registered the page on the app's event bus (onMessageEvent below);
    // the page leaves it in onDestroy
    if (needRegisteEventBus && !EventBusHelper.getInstance().isRegistered(this)) {
      EventBusHelper.getInstance().register(this);
    }
    // A null result and the codes "UPDATING" and "INTERVAL" leave the menu as it is. Any other
    // result shows the upgrade entry when `hasNewVersion` is true and hides it otherwise.
    checkAppNewVersionCallback = result -> {
      if (result == null) {
        return;
      }
      String errCode = result.errCode;
      if (TextUtils.equals("UPDATING", errCode) ||
          TextUtils.equals("INTERVAL", errCode)) {
        return;
      }
      showMenuItem("app-upgrade-function", result.hasNewVersion);
    };
  }

  @Subscribe public void onMessageEvent(
      AppUpgradeService.AppNewVersionChangeEvent appNewVersionChangeEvent) {
    // Messages that arrive before `onCreate` has built the callback are dropped.
    if (checkAppNewVersionCallback == null) {
      return;
    }

    // Bus messages go through the same filtering as direct check results.
    checkAppNewVersionCallback.onCompleted(appNewVersionChangeEvent.appUpgradeCheckResult);
  }

  /**
   * 显示菜单
   *
   * @param key     菜单key
   * @param visible 是否可见
   */
  protected void showMenuItem(final String key, final boolean visible) {
    runOnUiThread(() -> {
      // Only the first entry whose key matches is looked at. The `break` skips later duplicates,
      // and an unknown key changes nothing.
      for (HomeFragmentInfo tmpHomeFragmentInfo : fragmentInfoList) {
        if (!TextUtils.equals(key, tmpHomeFragmentInfo.key)) {
          continue;
        }
        // Skipping the rebuild when the flag is unchanged avoids tearing down and re-inflating
        // every row.
        if (tmpHomeFragmentInfo.visible != visible) {
          tmpHomeFragmentInfo.visible = visible;
          updateHomeMenus();
        }
        break;
      }
    });
  }

  protected void updateHomeMenus() {
    runOnUiThread(() -> {
      // Every row is discarded and re-inflated, so views are never reused between rebuilds.
      homeMenuList.removeAllViews();
      for (HomeFragmentInfo tmpHomeFragmentInfo : fragmentInfoList) {
        String title = tmpHomeFragmentInfo.title;
        CLog.i(TAG, "initHomeMenuList. index=" + tmpHomeFragmentInfo.index + ",title=" + title);

        View viewTemp = LayoutInflater.from(this).inflate(R.layout.home_list_item, homeMenuList, false);
        // Each entry keeps a reference to its freshly inflated row. That reference is replaced on
        // every rebuild.
        tmpHomeFragmentInfo.homeListItem = viewTemp;

        ImageView imgIcon = viewTemp.findViewById(R.id.img_icon);
        TextView txtText = viewTemp.findViewById(R.id.txt_name);
        TextView txtTip = viewTemp.findViewById(R.id.txt_num);
        imgIcon.setImageResource(tmpHomeFragmentInfo.iconId);
        txtText.setText(title);
        if (!TextUtils.isEmpty(tmpHomeFragmentInfo.tip)) {
          txtTip.setText(tmpHomeFragmentInfo.tip);
          txtTip.setVisibility(View.VISIBLE);
        } else {
          txtTip.setVisibility(View.GONE);
        }

        // An entry without a listener is still shown, but tapping it does nothing.
        if (tmpHomeFragmentInfo.onMenuClickListener == null) {
          CLog.e(TAG, "onMenuClickListener为null");
        } else {
          viewTemp.setOnClickListener(new DebouncingOnClickListener(v -> {
            tmpHomeFragmentInfo.onMenuClickListener.onMenuClick(tmpHomeFragmentInfo);
          }));
        }

        // Hidden entries are still inflated and added with GONE, so showing one later only needs a
        // flag change and a rebuild.
        viewTemp.setVisibility(tmpHomeFragmentInfo.visible ? View.VISIBLE : View.GONE);
        homeMenuList.addView(viewTemp);
      }
    });
  }
}
