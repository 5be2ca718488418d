/*
 * Stand-in for the media engine's analytics collector. It holds the observers, and a period
 * tracker that only remembers whether a seek is in progress (set by the player when a seek
 * starts, cleared when the seek has been processed).
 */
package analytics;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsHub {

    public final PeriodTracker periodTracker = new PeriodTracker();
    public final List<AnalyticsObserver> listeners = new CopyOnWriteArrayList<>();

    /** The time of an event happening now. */
    public AnalyticsObserver.Timestamp currentEventTime() {
        return new AnalyticsObserver.Timestamp(SystemClock.elapsedRealtime());
    }

    /** No media periods are tracked by the stand-in, so there is nothing to drop for a new source. */
    public void resetForNewSource() {
    }

    public static final class PeriodTracker {
        public boolean seeking;

        public boolean isSeeking() {
            return seeking;
        }
    }

    public static final class Factory {
        public AnalyticsHub create() {
            return new AnalyticsHub();
        }
    }
}
