/*
 * Stand-in for the media engine's helpers: a bandwidth meter for the player and a null check.
 */
package common;

import android.content.Context;

import upstream.DefaultBandwidthEstimator;

public final class Helpers {

    private Helpers() {
    }

    /** A new meter for each player; nothing is measured. */
    public static DefaultBandwidthEstimator getBandwidthEstimator(Context context) {
        checkNotNull(context);
        return new DefaultBandwidthEstimator();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
