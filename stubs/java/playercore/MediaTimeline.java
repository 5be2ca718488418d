/*
 * Stand-in for the media engine's timeline: a list of windows with one period each, identified by
 * its period uid. Every window's default position is 0. The stand-in player's timeline stays EMPTY.
 */
package playercore;

import android.util.Pair;

public final class MediaTimeline {

    public static final MediaTimeline EMPTY = new MediaTimeline();

    private final Object[] periodUids;

    public MediaTimeline(Object... periodUids) {
        this.periodUids = periodUids.clone();
    }

    public boolean isEmpty() {
        return periodUids.length == 0;
    }

    public int getWindowCount() {
        return periodUids.length;
    }

    public Window getWindow(int windowIndex, Window window) {
        if (windowIndex < 0 || windowIndex >= periodUids.length) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        window.index = windowIndex;
        window.defaultPositionUs = 0;
        return window;
    }

    /** The uid of the window's period and the position in it (the window's default if unset). */
    public Pair<Object, Long> getPeriodPosition(Window window, Period period, int windowIndex, long windowPositionUs) {
        getWindow(windowIndex, window);
        long positionUs = windowPositionUs == TimeConversion.TIME_UNSET ? window.defaultPositionUs : windowPositionUs;
        period.uid = periodUids[windowIndex];
        period.windowIndex = windowIndex;
        return Pair.create(period.uid, positionUs);
    }

    /** The index of the period with this uid, or -1. */
    public int getIndexOfPeriod(Object uid) {
        for (int i = 0; i < periodUids.length; i++) {
            if (periodUids[i].equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    public static final class Window {
        public int index;
        public long defaultPositionUs;
    }

    public static final class Period {
        public Object uid;
        public int windowIndex;
    }
}
