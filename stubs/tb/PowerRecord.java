/*
 * Stands in for the power monitor's record (package tb of the shrunk build): when the app
 * changed between foreground (1) and background (0).
 */
package tb;

public class PowerRecord {

    private long time;
    private int status;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
