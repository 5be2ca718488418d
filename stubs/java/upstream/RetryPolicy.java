/*
 * Stand-in for the media engine's load error handling policy. Nothing is loaded; it holds nothing.
 */
package upstream;

public class RetryPolicy {
}
