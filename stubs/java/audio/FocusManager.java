/*
 * Stand-in for the media engine's audio focus manager. No audio is played, so no focus is
 * requested: it turns the requested play flag straight into a command (play when ready, or do not
 * play) and holds no state.
 */
package audio;

public class FocusManager {

    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_WAIT_FOR_CALLBACK = 0;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    public int handleSetPlayWhenReady(boolean playWhenReady, int playbackState) {
        return command(playWhenReady);
    }

    public int handlePrepare(boolean playWhenReady) {
        return command(playWhenReady);
    }

    /** No focus is held, so there is nothing to give back. */
    public void handleStop(boolean releaseFocus) {
    }

    private static int command(boolean playWhenReady) {
        return playWhenReady ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
    }
}
