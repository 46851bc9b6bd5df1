package app.util;

import java.util.Map;

/**
 * Where the scanner's tracking events go (the host app's tracker).
 */
public interface StatisticCallback {
    void customHit(String pageName, String eventId, Map<String, String> properties);

    Map<String, String> collectCustomProperties();
}
