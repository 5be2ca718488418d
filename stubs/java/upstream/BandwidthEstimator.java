/*
 * Stand-in for the media engine's bandwidth meter. Nothing is downloaded, so nothing is measured;
 * the player only passes it around.
 */
package upstream;

public interface BandwidthEstimator {
}
