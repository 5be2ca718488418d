/*
 * Stand-in for the media engine's media source: something the player can be prepared with; it
 * tells which uri it reads.
 */
package source;

import android.net.Uri;

public interface MediaInput {

    /** The uri this source reads, or null if it has none. */
    Uri getUri();
}
