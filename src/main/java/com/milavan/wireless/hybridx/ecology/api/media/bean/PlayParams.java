/*
 * Video play options filled by fastjson field name; @Keep stops code shrinking from renaming them.
 */
package com.milavan.wireless.hybridx.ecology.api.media.bean;

import androidx.annotation.Keep;

@Keep
public class PlayParams {
    public String url;
    public String title;
    public boolean saveHistory;
    public boolean forbidSlideForward;
    public boolean isPortrait;
    public boolean autoFinish;
}
