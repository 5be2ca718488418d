/*
 * Stand-in for the media engine's analytics listener: told when a seek starts, with the time of
 * the event.
 */
package analytics;

public interface AnalyticsObserver {

    default void onSeekStarted(Timestamp eventTime) {
    }

    final class Timestamp {
        /** SystemClock.elapsedRealtime() when the event happened. */
        public final long realtimeMs;

        public Timestamp(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
