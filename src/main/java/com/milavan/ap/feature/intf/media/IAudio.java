/*
 * Provider contract for audio playback from a resource id or a local file path, with stop, pause
 * and resume controls.
 */
package com.milavan.ap.feature.intf.media;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAudio extends IProvider {

    // 播放-资源
    public void play(int resId);

    // 播放-文件本地路径
    public void play(String filePath);

    // 停止
    public void stop();

    // 暂停
    public void pause();

    // 恢复
    public void resume();

}
