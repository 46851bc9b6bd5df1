package app.util;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Extras attached to a published scan result, and its tracking event.
 */
public final class ResultHelper {
    public static final String PAGE = "omnipotent_scan_page_camera";
    public static final String UNIQUE_ID = "omnipotent_scan_unique_id";

    private ResultHelper() {
    }

    public static Map<String, String> buildExtras(DecodeResult ret, DecodeConfig config, TorchConfig torchConfig) {
        Map<String, String> extras = new HashMap<>();
        extras.put(UNIQUE_ID, UUID.randomUUID().toString());
        if (ret.getCode() != null) {
            extras.put("codeType", String.valueOf(ret.getCode().getType()));
        }
        if (ret.getTime() != null) {
            extras.put("duration", String.valueOf(ret.getTime().getDuration()));
        }
        if (config != null) {
            extras.put("engine", String.valueOf(config.getEngineType()));
        }
        extras.put("torchDetect", String.valueOf(torchConfig != null && torchConfig.enabled));
        return extras;
    }

    /** Sends "scan_success" with the result's extras when the reporter is on and has a callback. */
    public static void report(DecodeResult ret, StatisticConfig reporter) {
        if (reporter == null || !reporter.isEnabled() || reporter.getCallback() == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        if (ret.getExtras() != null) {
            props.putAll(ret.getExtras());
        }
        if (ret.getCode() != null) {
            props.put("code", ret.getCode().getValue());
        }
        Map<String, String> custom = reporter.getCallback().collectCustomProperties();
        if (custom != null) {
            props.putAll(custom);
        }
        reporter.getCallback().customHit(PAGE, "scan_success", props);
    }
}
