/*
 * Stand-in for the media engine's time helpers: milliseconds to microseconds and back, leaving the
 * "unset" (Long.MIN_VALUE + 1) and "end of source" (Long.MIN_VALUE) markers unchanged.
 */
package playercore;

public final class TimeConversion {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private TimeConversion() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }
}
