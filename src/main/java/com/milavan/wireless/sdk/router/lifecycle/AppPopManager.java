/*
 * Closes groups of tracked activities chosen by route. Each activity's intent extras hold a Uri
 * string under a fixed key, and the path of that Uri, plus optional extras values, decides whether
 * the activity matches a Component. pop reads a PopData: find gives the target matches, one
 * becomes the anchor, and the flags add or drop the anchor, the other matches and the activities
 * above the anchor. Excluded components are then removed, and the rest are finished newest first.
 * All candidates come from AppLifecycleManager's live tracked list.
 */
package com.milavan.wireless.sdk.router.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.milavan.wireless.sdk.router.util.LogUtil;
import com.milavan.wireless.sdk.router.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Pop路由处理
 */
public class AppPopManager {
    private static final String TAG = "AppPopManager_";


    private static class InstanceHolder {
        /**
         * The JVM initialises InstanceHolder once, on the first getInstance call, under its
         * class-initialisation lock.
         */
        static AppPopManager INSTANCE = new AppPopManager();
    }


    private AppPopManager() {

    }


    public static AppPopManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 是否存在指定路由的页面
     *
     * @param pagePath 这里只能判断 Uri.path
     */
    public boolean exist(String pagePath) {
        // Compares pagePath with the path of the Uri stored in each activity's extras under the
        // fixed key, through StringUtil.equalString. An activity without extras or without that
        // string is compared with a null path.
        List<Activity> allActivity = AppLifecycleManager.getInstance().getAllActivity();

        for (Activity activity : allActivity) {
            Intent intent = activity.getIntent();
            Bundle extras = intent != null ? activity.getIntent().getExtras() : null;
            String activityPagePath = null;
            if (extras != null) {
                String schemeUrlOrUri = extras.getString("NTeRQWvye18AkPd6G");
                if (!StringUtil.isTrimEmptyOrNull(schemeUrlOrUri)) {
                    Uri uri = Uri.parse(schemeUrlOrUri);
                    activityPagePath = uri.getPath();
                }
            }

            if (StringUtil.equalString(pagePath, activityPagePath)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 根据URi，bundle进行过滤查找
     *
     * @param bundle 传输上下文
     * @return 匹配的 Activity 集合，可能为空
     */
    @NonNull
    public Set<Activity> find(Uri uri, Bundle bundle) {
        // No regex, so the match relies on the uri path alone.
        return find(uri, bundle, null);
    }


    /**
     * 根据URi，bundle进行过滤查找
     *
     * @param bundle   传输上下文
     * @param pathExpr 正则表达式，uri 无 path 时使用，传null忽略
     * @return 匹配的 Activity 集合，可能为空
     */
    @NonNull
    public Set<Activity> find(Uri uri, Bundle bundle, String pathExpr) {
        Set<Activity> result = new LinkedHashSet<>();
        // A missing or blank uri path counts as absent. When both it and pathExpr are blank, no
        // activity is scanned and the set is empty.
        String uriPath = (uri != null && !StringUtil.isTrimEmptyOrNull(uri.getPath())) ? uri.getPath() : null;

        if (!StringUtil.isTrimEmptyOrNull(uriPath) || !StringUtil.isTrimEmptyOrNull(pathExpr)) {
            List<Activity> allActivitys = AppLifecycleManager.getInstance().getAllActivity();

            for (Activity activity : allActivitys) {
                Bundle actBundle = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                String actPagePath = null;
                if (actBundle != null) {
                    String uriOrUri = actBundle.getString("NTeRQWvye18AkPd6G");
                    if (!StringUtil.isTrimEmptyOrNull(uriOrUri)) {
                        Uri actionUri = Uri.parse(uriOrUri);
                        actPagePath = actionUri.getPath();
                    }
                }

                boolean isPathHit = false;
                // A non-blank uri path takes priority and is compared exactly. Otherwise pathExpr
                // is applied with String.matches, which must match the whole path, and an invalid
                // pattern is caught and counts as no hit.
                if (!StringUtil.isTrimEmptyOrNull(uriPath)) {
                    isPathHit = StringUtil.equalString(uriPath, actPagePath);
                } else if (!StringUtil.isTrimEmptyOrNull(pathExpr) && !StringUtil.isTrimEmptyOrNull(actPagePath)) {
                    try {
                        isPathHit = actPagePath.matches(pathExpr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                boolean isBundleHit = true;
                // A null or empty query bundle matches any activity. Otherwise the activity's
                // extras need at least as many keys, and each query key's value must have the same
                // toString as the activity's. Example: query {id=5} as an int matches extras
                // {id="5", from="home"}, since both give "5".
                if (bundle != null && bundle.keySet() != null && bundle.keySet().size() > 0) {

                    if (actBundle == null || actBundle.keySet() == null || actBundle.keySet().size() < bundle.keySet().size()) {
                        isBundleHit = false;
                    } else {
                        Iterator<String> iterator = bundle.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();//参数的key
                            Object targetv = bundle.get(key);//参数为key对应的值
                            Object actv = actBundle.get(key);//当前页面这个key对应的值,值对上说明匹配成功了
                            if (!StringUtil.equalString(targetv != null ? targetv.toString() : null, actv != null ? actv.toString() : null)) {
                                //这次bundle 条件命中失败了
                                isBundleHit = false;
                                break;
                            }
                        }
                    }
                }

                // A hit needs both checks. The result keeps getAllActivity order, oldest first.
                if (isPathHit && isBundleHit) {
                    result.add(activity);
                }

            }
        }

        return result;
    }

    /**
     * 触发去某个页面
     * 1.按targetCom找出匹配的组件，并选出基准Activity
     * 2.按配置收集需要关闭的页面，去掉排除的组件后，从栈顶开始依次finish
     */
    public void pop(PopData popData) {
        LogUtil.log(TAG + "pop (popData) = " + popData);

        if (popData == null) {
            return;
        }

        try {
            PopData.Component target = popData.mTargetComponent;
            Set<Activity> activitys = new LinkedHashSet<>();
            // With no target component nothing is collected, so nothing is finished.
            if (target != null) {
                Set<Activity> first = find(target.mUri, target.mBundle, target.mPathRegex);
                List<Activity> toList = new ArrayList<>(first);
                if (toList.size() > 0) {
                    //this is anchor Activity
                    Activity goalActivity = toList.get(popData.mAnchorLastMost ? toList.size() - 1 : 0);
                    if (popData.mPopNonAnchorTargets) {
                        activitys.addAll(toList);
                    }
                    // Runs after the non-anchor step, so popAnchor false removes the anchor even
                    // if popNonAnchorTargets just added it.
                    if (popData.mPopAnchor) {
                        activitys.add(goalActivity);
                    } else {
                        activitys.remove(goalActivity);
                    }
                    if (popData.mPopStackAfterAnchor) {
                        // Adds every activity newer than the anchor, not the anchor itself.
                        List<Activity> top = AppLifecycleManager.getInstance().getTopActivitys(goalActivity, false);
                        activitys.addAll(top);
                    }

                    //at last, delete exclude target
                    for (PopData.Component exclude : popData.mExcludeComponents) {
                        Set<Activity> find = find(exclude.mUri, exclude.mBundle);
                        activitys.removeAll(find);
                    }
                }
            }
            List<Activity> toClose = new ArrayList<>(activitys);
            LogUtil.log("AppPopManager_pop (activities) = " + LogUtil.logActivityStackInfo(toClose));

            // The set holds matches oldest first, followed by the activities above the anchor, so
            // reversing finishes the newest first.
            Collections.reverse(toClose);
            for (Activity activity : toClose) {
                activity.finish();
            }
        } catch (Exception e) {
            // An exception stops any finishes not yet made and is only printed.
            e.printStackTrace();
        }
    }


    /**
     * 组件弹出配置数据
     */
    public static class PopData {
        /**
         * With the defaults, every match of the target, anchor included, is finished and the
         * activities above the anchor are kept.
         */
        Component mTargetComponent;
        Set<Component> mExcludeComponents = new LinkedHashSet<>();
        /**
         * 如果有同一个界面的多个命中,true则尝试寻找最后一个，否则寻找第一个做为基准Activity
         */
        boolean mAnchorLastMost = true;
        /**
         * 是否需要弹出基准Activity(anchor中的匹配结果),true need pop.false retain
         */
        boolean mPopAnchor = true;
        /**
         * 是否需要弹出基准Activity(anchor中的匹配结果)的栈顶Activity,true need pop.false retain
         */
        boolean mPopStackAfterAnchor = false;
        /**
         * 是否弹出基准以外其他命中的Activity,true need pop.false retain
         */
        boolean mPopNonAnchorTargets = true;


        /**
         * 如果有同一个界面的多个命中,true则尝试寻找最后一个，否则寻找第一个做为基准Activity
         */
        public PopData anchorLastMost(boolean anchorLast) {
            this.mAnchorLastMost = anchorLast;
            return this;
        }


        /**
         * Null is ignored. Component does not override equals or hashCode, so the set removes
         * duplicates only by instance.
         */
        public PopData excluseComponent(Component exclude) {
            if (exclude != null) {
                mExcludeComponents.add(exclude);
            }
            return this;
        }


        public PopData excluseComponents(Set<Component> excludes) {
            if (excludes != null) {
                for (Component component : excludes) {
                    excluseComponent(component);
                }
            }
            return this;
        }


        /**
         * 是否需要弹出基准Activity(anchor中的匹配结果),true need pop.false retain
         */
        public PopData popAnchor(boolean enable) {
            this.mPopAnchor = enable;
            return this;
        }


        /**
         * 是否弹出基准以外其他命中的Activity,true need pop.false retain
         */
        public PopData popNonAnchorTargets(boolean enable) {
            this.mPopNonAnchorTargets = enable;
            return this;
        }


        /**
         * 是否需要弹出基准Activity(anchor中的匹配结果)的栈顶Activity,true need pop.false retain
         */
        public PopData popStackAfterAnchor(boolean enable) {
            this.mPopStackAfterAnchor = enable;
            return this;
        }


        public PopData targetComponent(Component targetComponent) {
            this.mTargetComponent = targetComponent;
            return this;
        }


        @Override
        public String toString() {
            return "PopData{" + "\n" +
                    ", targetCom=" + mTargetComponent + "\n" +
                    ", excludeCom=" + mExcludeComponents + "\n" +
                    ", anchorLastMost=" + mAnchorLastMost + "\n" +
                    ", popAnchor=" + mPopAnchor + "\n" +
                    ", popStackAfterAnchor=" + mPopStackAfterAnchor + "\n" +
                    ", popNonAnchorTargets=" + mPopNonAnchorTargets + "\n" +
                    '}';
        }


        /**
         * Match criteria for find. mPathRegex is not set by the constructor; it is assigned
         * directly and only honoured for the target component.
         */
        public static class Component {
            public Uri mUri;
            public Bundle mBundle;
            public String mPathRegex;


            public Component(Uri uri, Bundle bundle) {
                this.mUri = uri;
                this.mBundle = bundle;
            }


            @Override
            public String toString() {
                return "Component{" +
                        "uri=" + mUri +
                        "pathRegex=" + mPathRegex +
                        ", bundle=" + mBundle +
                        '}';
            }
        }
    }
}
