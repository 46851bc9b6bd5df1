/*
 * Handles JavaScript calls that change the hosting page's titlebar and status bar. execute
 * dispatches on the action name to a private method, and each method parses the parameters into
 * BeanTitlebar and passes them on to the host. Titlebar changes go through validate, so they take
 * effect only when the context itself implements ITitlebarAction. Status bar changes instead cast
 * the context to Activity and use StatusBarUtils. Button setters keep the callback alive and
 * report every tap, and all colors pass through fixColor first.
 */
package com.milavan.cnuni.service.bridge.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.titlebar.ITitlebarAction;
import com.milavan.cnuni.ui.titlebar.StatusBarUtils;

public class TitlebarModule extends WvCnApiPlugin {
    public static final String TAG = "TitlebarModule";
    /**
     * Created on the first setStatusBarColor call and reused afterwards, bound to the Activity the
     * context was at that time.
     */
    private StatusBarUtils mStatusBarUtils;


    /**
     * Expands "#rgb" shorthand by doubling each digit, so "#f0a" becomes "#ff00aa"; null, empty,
     * text without "#" and hex of any other length are returned unchanged.
     */
    private static String fixColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                if (color.startsWith("#")) {
                    String colorNoSymbol = color.substring(1);
                    if (colorNoSymbol.length() == 3) {
                        // expand shorthand "#rgb" to "#rrggbb"
                        StringBuilder expanded = new StringBuilder("#");
                        for (int i = 0; i < 3; i++) {
                            char c = colorNoSymbol.charAt(i);
                            expanded.append(c).append(c);
                        }
                        color = expanded.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return color;
    }

    /**
     * Skips silently, with no reply, when the host lacks ITitlebarAction or params are empty; on a
     * parse or host failure it replies error.
     */
    private void setBackButton(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            try {
                BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
                // No reply is sent at setup; the captured callback answers success on each tap and
                // stays alive, so one call can yield many replies.
                action.setBackButton(config.text, fixColor(config.color), config.imgUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            WVResult wvResult = new WVResult();
                            wvResult.setSuccess();
                            context.successAndKeepAlive(wvResult.toJsonString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {
                    context.error();
                }
            }
        }
    }

    /**
     * Applies only a non-empty backgroundColor, leaving the bar unchanged otherwise; no reply is
     * sent from this method.
     */
    private void setBackgroundColor(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
            if (!TextUtils.isEmpty(config.backgroundColor)) {
                action.setBackgroundColor(fixColor(config.backgroundColor));
            }
        }
    }

    /**
     * Same flow as setBackButton but targets the close button: silent skip on missing host or
     * params, error on failure, success per tap.
     */
    private void setCloseButton(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            try {
                BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
                action.setCloseButton(config.text, fixColor(config.color), config.imgUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            WVResult wvResult = new WVResult();
                            wvResult.setSuccess();
                            context.successAndKeepAlive(wvResult.toJsonString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {

                    context.error();
                }
            }
        }
    }

    /**
     * Same flow as setBackButton, applied to the rightmost button.
     */
    private void setFarRightButton(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            try {
                BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
                action.setFarRightButton(config.text, fixColor(config.color), config.imgUrl, new View.OnClickListener() {

                    public void onClick(View v) {
                        if (context != null) {
                            WVResult wvResult = new WVResult();
                            wvResult.setSuccess();
                            context.successAndKeepAlive(wvResult.toJsonString());
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {

                    context.error();
                }
            }
        }
    }

    /**
     * Same flow as setBackButton, applied to the second button from the right.
     */
    private void setSecondRightButton(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            try {
                BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
                action.setSecondRightButton(config.text, fixColor(config.color), config.imgUrl, new View.OnClickListener() {

                    public void onClick(View v) {
                        if (context != null) {
                            WVResult wvResult = new WVResult();
                            wvResult.setSuccess();
                            context.successAndKeepAlive(wvResult.toJsonString());
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {

                    context.error();
                }
            }
        }
    }

    /**
     * Works without ITitlebarAction; a context that is not an Activity, or a color
     * Color.parseColor rejects, ends in the catch and replies error.
     */
    private void setStatusBarColor(String jsonText, WVCallBackContext context) {
        if (mStatusBarUtils == null) {
            mStatusBarUtils = new StatusBarUtils((android.app.Activity) getContext());
        }
        try {
            if (!TextUtils.isEmpty(jsonText)) {
                BeanTitlebar bean = JSON.parseObject(jsonText, BeanTitlebar.class);
                // A missing or empty color skips the change but still replies success; "#333" is
                // expanded to "#333333" before parsing.
                if (!TextUtils.isEmpty(fixColor(bean.color))) {
                    mStatusBarUtils.addOrSetStatusViewWithColor((android.app.Activity) getContext(), Color.parseColor(fixColor(bean.color)));
                }
                if (context != null) {
                    context.success();
                }
            } else if (context != null) {
                context.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                context.error();
            }
        }
    }


    /**
     * Replies only through the catch path, so a successful call returns no success message; an
     * absent darkMode parses as false.
     */
    private void setStatusBarDarkMode(String jsonText, WVCallBackContext context) {
        try {
            if (!TextUtils.isEmpty(jsonText)) {
                BeanTitlebar bean = JSON.parseObject(jsonText, BeanTitlebar.class);
                // Uses the static helper, so it does not need the cached StatusBarUtils instance.
                StatusBarUtils.setAndroidNativeLightStatusBar((android.app.Activity) getContext(), bean.darkMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                context.error();
            }
        }
    }

    /**
     * The only titlebar setter that replies success right after the host call.
     */
    private void setTitle(String jsonText, final WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            try {
                BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
                action.setTitle(config.text, fixColor(config.color));
                if (context != null) {
                    context.success();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {
                    context.error();
                }
            }
        }
    }

    /**
     * Sends no reply on any path.
     */
    private void setVisibility(String jsonText, WVCallBackContext context) {
        ITitlebarAction action = validate();
        if (action != null && !TextUtils.isEmpty(jsonText)) {
            BeanTitlebar config = JSON.parseObject(jsonText, BeanTitlebar.class);
            int visibility = 0;
            // Codes map 0 to VISIBLE, 1 to GONE and 2 to INVISIBLE; any other code keeps the
            // initial 0, which equals View.VISIBLE.
            switch (config.visibility) {
                case 0:
                    visibility = View.VISIBLE;
                    break;
                case 1:
                    visibility = View.GONE;
                    break;
                case 2:
                    visibility = View.INVISIBLE;
            }
            action.setVisibility(visibility);
        }
    }


    /**
     * Returns the host only when the context implements ITitlebarAction; null makes the titlebar
     * setters skip without replying.
     */
    private ITitlebarAction validate() {
        return getContext() instanceof ITitlebarAction ? (ITitlebarAction) getContext() : null;
    }

    /**
     * Each known name returns true whatever its method did; only unrecognized names return false,
     * marking the action as not handled here.
     */
    protected boolean execute(String action, String params, final WVCallBackContext context) {
        if ("setVisibility".equals(action)) {
            setVisibility(params, context);
            return true;
        } else if ("setBackgroundColor".equals(action)) {
            setBackgroundColor(params, context);
            return true;
        } else if ("setBackButton".equals(action)) {
            setBackButton(params, context);
            return true;
        } else if ("setCloseButton".equals(action)) {
            setCloseButton(params, context);
            return true;
        } else if ("setTitle".equals(action)) {
            setTitle(params, context);
            return true;
        } else if ("setFarRightButton".equals(action)) {
            setFarRightButton(params, context);
            return true;
        } else if ("setSecondRightButton".equals(action)) {
            setSecondRightButton(params, context);
            return true;
        } else if ("setStatusBarColor".equals(action)) {
            setStatusBarColor(params, context);
            return true;
        } else if ("setStatusBarDarkMode".equals(action)) {
            setStatusBarDarkMode(params, context);
            return true;
        }

        return false;
    }
}
