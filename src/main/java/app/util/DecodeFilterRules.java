package app.util;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The result filter of a DecodeConfig: a code passes when every rule lets it through.
 */
public class DecodeFilterRules implements ScanFilterRule {
    private final List<ScanFilterRule> rules = new CopyOnWriteArrayList<>();

    public void addRule(ScanFilterRule rule) {
        if (rule != null) {
            rules.add(rule);
        }
    }

    @Override
    public boolean doFilter(DecodeResult.CodeInfo codeInfo) {
        for (ScanFilterRule rule : rules) {
            if (!rule.doFilter(codeInfo)) {
                return false;
            }
        }
        return true;
    }
}
