/*
 * Stand-in for the media engine's default bandwidth meter: it holds the analytics listeners its
 * (never produced) bandwidth events would go to.
 */
package upstream;

import analytics.AnalyticsHub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultBandwidthEstimator implements BandwidthEstimator {

    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public static final class EventDispatcher {
        public final List<AnalyticsHub> listeners = new CopyOnWriteArrayList<>();

        public void removeListener(AnalyticsHub listener) {
            listeners.remove(listener);
        }
    }
}
