/*
 * Stands in for the photo screen's thumbnail callback (package tb of the shrunk build): hands the
 * compressed thumbnail (null when compression failed) with its picture and slot back to the
 * screen's realCallBack(bitmap, picture, index).
 */
package tb;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.BitmapCallback;

import java.lang.reflect.Method;

public class BitmapCompressCallback implements BitmapCallback {

    private final Object screen;
    private final Object picture;
    private final int index;

    public BitmapCompressCallback(Object screen, Object picture, int index) {
        this.screen = screen;
        this.picture = picture;
        this.index = index;
    }

    @Override
    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("realCallBack") && m.getParameterTypes().length == 3) {
                    try {
                        m.setAccessible(true);
                        m.invoke(screen, isSuccess ? bitmap : null, picture, index);
                    } catch (Exception e) {
                        throw new IllegalStateException("realCallBack failed on " + screen, e);
                    }
                    return;
                }
            }
        }
    }
}
