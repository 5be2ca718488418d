/*
 * Stand-in for the media engine's playback snapshot: the playback state (1 idle, 2 buffering,
 * 3 ready, 4 ended) and the timeline it applies to.
 */
package playercore;

public final class PlaybackSnapshot {

    public final MediaTimeline timeline;
    public final int playbackState;

    public PlaybackSnapshot(MediaTimeline timeline, int playbackState) {
        this.timeline = timeline;
        this.playbackState = playbackState;
    }
}
