/*
 * Stand-in for the media engine's player implementation. It holds the playback snapshot (state and
 * timeline), the masking window/period/position last sought to, the pending seek/prepare flags and
 * acknowledgement count, the last error and whether it was released. Its worker records the
 * prepare and seek messages on the current looper; nothing is played, so the position stays where
 * it was sought.
 */
package playercore;

import android.os.Handler;
import android.os.Looper;

import analytics.AnalyticsHub;

public class PlayerImpl {

    public static final int STATE_IDLE = 1;

    public PlaybackSnapshot playbackInfo = new PlaybackSnapshot(MediaTimeline.EMPTY, STATE_IDLE);
    public boolean hasPendingSeek;
    public boolean hasPendingPrepare;
    public int pendingOperationAcks;
    public int maskingWindowIndex;
    public int maskingPeriodIndex;
    public long maskingWindowPositionMs;
    public Exception playbackError;
    public boolean released;

    public final MediaTimeline.Window window = new MediaTimeline.Window();
    public final MediaTimeline.Period period = new MediaTimeline.Period();
    /** Handler on the application looper for worker replies; it ignores what is posted to it. */
    public final Handler eventHandler;
    public final PlaybackWorker internalPlayer;

    private final AnalyticsHub analytics;
    private final Runnable onStateChanged;

    PlayerImpl(Looper looper, AnalyticsHub analytics, Runnable onStateChanged) {
        this.analytics = analytics;
        this.onStateChanged = onStateChanged;
        this.eventHandler = new Handler(looper);
        this.internalPlayer = new PlaybackWorker(looper, this);
    }

    /** No ads are played by the stand-in. */
    public boolean isPlayingAd() {
        return false;
    }

    /** The position last sought to (nothing advances it). */
    public long getCurrentPosition() {
        return maskingWindowPositionMs;
    }

    public int getCurrentWindowIndex() {
        return maskingWindowIndex;
    }

    /** Tells the owning player its state changed (the seek moved the position). */
    public void notifyListeners(SeekNotification notification) {
        onStateChanged.run();
    }

    /** A snapshot in the given state; resetState drops the timeline, resetPosition the position. */
    public PlaybackSnapshot getResetPlaybackInfo(boolean resetPosition, boolean resetState, int playbackState) {
        if (resetPosition) {
            maskingWindowIndex = 0;
            maskingPeriodIndex = 0;
            maskingWindowPositionMs = 0;
        }
        return new PlaybackSnapshot(resetState ? MediaTimeline.EMPTY : playbackInfo.timeline, playbackState);
    }

    public void updatePlaybackInfo(PlaybackSnapshot playbackInfo, boolean positionDiscontinuity,
                                   int positionDiscontinuityReason, int timelineChangeReason,
                                   boolean seekProcessed) {
        this.playbackInfo = playbackInfo;
        if (seekProcessed) {
            analytics.periodTracker.seeking = false;
        }
        onStateChanged.run();
    }

    /** Drops pending worker messages and goes idle; position and window are kept. */
    public void release() {
        released = true;
        internalPlayer.release();
        eventHandler.removeCallbacksAndMessages(null);
        playbackInfo = getResetPlaybackInfo(false, false, STATE_IDLE);
        onStateChanged.run();
    }

    /** Called by the worker once it has taken a prepare (0) or seek (3) message. */
    void onOperationAcknowledged(boolean seekProcessed) {
        if (pendingOperationAcks > 0) {
            pendingOperationAcks--;
        }
        if (pendingOperationAcks == 0) {
            hasPendingSeek = false;
            hasPendingPrepare = false;
        }
        if (seekProcessed) {
            analytics.periodTracker.seeking = false;
        }
    }
}
