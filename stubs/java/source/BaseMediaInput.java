/*
 * Stand-in for the media engine's base media source: it holds the analytics listeners added to it,
 * each with the handler its events would be posted on (no events are produced).
 */
package source;

import android.os.Handler;

import analytics.AnalyticsHub;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseMediaInput implements MediaInput {

    public final Map<AnalyticsHub, Handler> listeners = new LinkedHashMap<>();

    public void addListener(Handler handler, AnalyticsHub listener) {
        listeners.put(listener, handler);
    }

    public void removeListener(AnalyticsHub listener) {
        listeners.remove(listener);
    }
}
