/*
 * Stand-in for the media engine's player (the real engine is a renderer and is not rebuilt here).
 * It decodes and renders nothing. It holds what the player screen sets and reads: the
 * play-when-ready flag, the implementation (window, position, playback state, released), the
 * prepared source, the analytics hub, the bandwidth estimator, surface and cue fields. It extends
 * exoplayer's SimpleBasePlayer so that the real PlayerView can be bound to it; getState() reports
 * that state and advertises only the commands handled here (play/pause, current item, timeline).
 */
package playercore;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import analytics.AnalyticsHub;
import audio.FocusManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.text.Cue;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import common.Helpers;
import playerutil.TaskPriorityManager;
import source.MediaInput;
import trackselection.TrackChooser;
import upstream.BandwidthEstimator;
import upstream.DefaultBandwidthEstimator;

import java.util.Collections;
import java.util.List;

public class CorePlayer extends SimpleBasePlayer {

    /** The only commands this stand-in handles; no video surface, seek, prepare or release. */
    private static final Player.Commands COMMANDS = new Player.Commands.Builder()
            .addAll(Player.COMMAND_PLAY_PAUSE,
                    Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                    Player.COMMAND_GET_TIMELINE)
            .build();

    public final FocusManager audioFocus = new FocusManager();
    public final AnalyticsHub analytics;
    public final PlayerImpl impl;
    /** Handler on the application looper for player events; it ignores what is posted to it. */
    public final Handler eventHandler;
    public final BandwidthEstimator bandwidthMeter;

    /** The source last handed to prepare; the player sets and clears it. */
    public MediaInput mediaSource;
    /** Never set by the stand-in: no video output is accepted. */
    public Surface surface;
    public boolean ownsSurface;
    /** No priority task is registered unless a caller sets these. */
    public boolean priorityTaskRegistered;
    public TaskPriorityManager priorityTaskManager;
    public List<Cue> currentCues = Collections.emptyList();

    private boolean playWhenReady;

    /**
     * The renderers, track chooser and buffer control are required but unused (nothing is
     * rendered, selected or buffered). DRM is not stood in: drmSessionManager must be null.
     */
    public CorePlayer(Context context, RendererProvider renderersFactory, TrackChooser trackSelector,
                      BufferControl loadControl, Object drmSessionManager,
                      BandwidthEstimator bandwidthMeter, AnalyticsHub.Factory analyticsFactory,
                      Looper looper) {
        super(looper);
        Helpers.checkNotNull(context);
        Helpers.checkNotNull(renderersFactory);
        Helpers.checkNotNull(trackSelector);
        Helpers.checkNotNull(loadControl);
        if (drmSessionManager != null) {
            throw new IllegalArgumentException("DRM is not supported by this stand-in");
        }
        this.bandwidthMeter = Helpers.checkNotNull(bandwidthMeter);
        this.analytics = analyticsFactory.create();
        this.eventHandler = new Handler(looper);
        this.impl = new PlayerImpl(looper, analytics, this::invalidateState);
        if (bandwidthMeter instanceof DefaultBandwidthEstimator) {
            ((DefaultBandwidthEstimator) bandwidthMeter).eventDispatcher.listeners.add(analytics);
        }
    }

    /** Throws unless called on the looper the player was created with. */
    public void verifyThread() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Applies the flag unless the focus command says not to play. */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        this.playWhenReady = playWhenReady && playerCommand != FocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
        invalidateState();
    }

    /** No surface holder or texture view is ever attached, so there is nothing to detach. */
    public void removeSurfaceCallbacks() {
    }

    /** The uri of the source last handed to prepare, or null if none is held. */
    public Uri getPreparedUri() {
        MediaInput source = mediaSource;
        return source == null ? null : source.getUri();
    }

    /**
     * Idle with an empty playlist until a source is prepared (and after release); then one item
     * for the prepared source at the sought position, in the implementation's playback state.
     * A sought window other than 0 does not exist in that one-item playlist, so it reports idle.
     */
    @Override
    protected State getState() {
        State.Builder state = new State.Builder()
                .setAvailableCommands(COMMANDS)
                .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        MediaInput source = mediaSource;
        int playbackState = impl.playbackInfo.playbackState;
        if (impl.released || source == null || playbackState == Player.STATE_IDLE
                || impl.getCurrentWindowIndex() != 0) {
            return state.setPlaybackState(Player.STATE_IDLE).build();
        }
        MediaItemData item = new MediaItemData.Builder(source)
                .setMediaItem(new MediaItem.Builder().setUri(source.getUri()).build())
                .build();
        return state.setPlaylist(ImmutableList.of(item))
                .setCurrentMediaItemIndex(0)
                .setContentPositionMs(impl.getCurrentPosition())
                .setPlaybackState(playbackState)
                .build();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        int command = audioFocus.handleSetPlayWhenReady(playWhenReady, impl.playbackInfo.playbackState);
        this.playWhenReady = playWhenReady && command != FocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
        return Futures.immediateVoidFuture();
    }
}
