/*
 * Stand-in for the media engine's "a seek was made" listener notification; it carries nothing.
 */
package playercore;

public enum SeekNotification {
    INSTANCE
}
