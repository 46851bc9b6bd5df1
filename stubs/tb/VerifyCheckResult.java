// Stand-in for the login SDK's identity verification check answer (tb.VerifyCheckResult), parsed from
// the server's data.
package tb;

public class VerifyCheckResult {
    private boolean passed;

    public boolean isPassed() { return passed; }
    public void setPassed(boolean passed) { this.passed = passed; }
}
