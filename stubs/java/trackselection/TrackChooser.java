/*
 * Stand-in for the media engine's track selector. No tracks are selected; it holds nothing.
 */
package trackselection;

public class TrackChooser {
}
