/*
 * Stands in for the diagnostics SDK's log entry (package tb of the shrunk build): one line of a
 * page's log.
 */
package tb;

public class LogEntity {

    public long time;

    public String content;
}
