/*
 * Stand-in for the media engine's load (buffering) control. Nothing is buffered; it holds nothing.
 */
package playercore;

public class BufferControl {
}
