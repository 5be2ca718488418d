/*
 * Stand-in for the media engine's merging media source: it holds the sources it merges; its uri is
 * that of the first one.
 */
package source;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CombinedSource extends BaseMediaInput {

    public final List<MediaInput> sources;

    public CombinedSource(MediaInput... sources) {
        this.sources = Collections.unmodifiableList(Arrays.asList(sources.clone()));
    }

    @Override
    public Uri getUri() {
        return sources.isEmpty() ? null : sources.get(0).getUri();
    }
}
