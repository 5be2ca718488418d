/*
 * Stand-in for the media engine's extractor factory. Nothing is parsed; it holds nothing.
 */
package extractor;

public class ExtractorSet {
}
