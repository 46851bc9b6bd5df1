package app.util;

import com.milavan.android.updatemanager.UpdateUtils;

/** Whether a file's content has the expected MD5. */
public class FileHashUtil {
    public static boolean matches(String md5, String path) {
        String actual = UpdateUtils.fileMd5(path);
        return md5 != null && actual != null && actual.equalsIgnoreCase(md5.trim());
    }
}
