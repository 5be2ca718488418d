/*
 * Stand-in for the media engine's illegal seek position error: it holds the timeline, window index
 * and position of the refused seek.
 */
package playercore;

public class SeekPositionException extends IllegalStateException {

    private static final long serialVersionUID = 1L;

    public final MediaTimeline timeline;
    public final int windowIndex;
    public final long positionMs;

    public SeekPositionException(MediaTimeline timeline, int windowIndex, long positionMs) {
        super("Illegal seek to window " + windowIndex + " at " + positionMs + " ms");
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
