/*
 * Stand-in for the media engine's playback worker. It has no thread of its own: its handler runs
 * on the player's looper and only records the messages the player sends (0: the source to prepare,
 * 3: the seek target), then acknowledges them to the implementation.
 */
package playercore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import source.MediaInput;

public class PlaybackWorker {

    public static final int MSG_PREPARE = 0;
    public static final int MSG_SEEK_TO = 3;

    public final WorkerHandler handler;
    /** The source received with the last prepare message. */
    public MediaInput preparedSource;
    /** The target received with the last seek message. */
    public SeekTarget seekTarget;
    public boolean released;

    private final PlayerImpl impl;

    PlaybackWorker(Looper looper, PlayerImpl impl) {
        this.impl = impl;
        this.handler = new WorkerHandler(new Handler(looper, this::handleMessage));
    }

    private boolean handleMessage(Message msg) {
        if (released) {
            return true;
        }
        if (msg.what == MSG_PREPARE) {
            preparedSource = (MediaInput) msg.obj;
            impl.onOperationAcknowledged(false);
        } else if (msg.what == MSG_SEEK_TO) {
            seekTarget = (SeekTarget) msg.obj;
            impl.onOperationAcknowledged(true);
        }
        return true;
    }

    void release() {
        released = true;
        handler.handler.removeCallbacksAndMessages(null);
    }

    /** Wraps the worker's android Handler. */
    public static final class WorkerHandler {
        public final Handler handler;

        WorkerHandler(Handler handler) {
            this.handler = handler;
        }

        public Message obtainMessage(int what, Object obj) {
            return handler.obtainMessage(what, obj);
        }
    }

    /** Where a seek goes: a window of a timeline and a position in it. */
    public static final class SeekTarget {
        public final MediaTimeline timeline;
        public final int windowIndex;
        public final long windowPositionUs;

        public SeekTarget(MediaTimeline timeline, int windowIndex, long windowPositionUs) {
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.windowPositionUs = windowPositionUs;
        }
    }
}
