package com.milavan.ap.feature.impl.img.compress;

import java.io.IOException;
import java.io.InputStream;

/**
 * Engine calls open several times per compression, so each call must return a new stream
 * positioned at the start.
 */
public interface InputStreamProvider {
    /**
     * 打开输入流
     *
     * @return 输入流
     * @throws IOException 异常
     */
    InputStream open() throws IOException;

    /**
     * 关闭
     */
    void close();
}
