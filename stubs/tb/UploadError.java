// Stand-in for the file-upload SDK's error (tb.UploadError).
package tb;

public class UploadError {
    public final String errorCode;
    public final String errorMessage;

    public UploadError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
