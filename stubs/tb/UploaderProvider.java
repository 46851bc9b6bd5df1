// Stand-in for the file-upload SDK's entry (tb.UploaderProvider): one uploader per process.
package tb;

public class UploaderProvider {
    private static final UploaderManager MANAGER = new UploaderManager();

    public static UploaderManager get() {
        return MANAGER;
    }
}
