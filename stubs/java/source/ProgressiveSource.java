/*
 * Stand-in for the media engine's progressive (single file) media source. Nothing is loaded; it
 * holds the uri and what it would load it with.
 */
package source;

import android.net.Uri;

import extractor.ExtractorSet;
import upstream.DataSourceMaker;
import upstream.RetryPolicy;

public class ProgressiveSource extends BaseMediaInput {

    public final Uri uri;
    public final DataSourceMaker dataSourceFactory;
    public final ExtractorSet extractorsFactory;
    public final RetryPolicy retryPolicy;
    public final String customCacheKey;
    public final int continueLoadingCheckIntervalBytes;
    public final Object tag;

    public ProgressiveSource(Uri uri, DataSourceMaker dataSourceFactory, ExtractorSet extractorsFactory,
                             RetryPolicy retryPolicy, String customCacheKey,
                             int continueLoadingCheckIntervalBytes, Object tag) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.retryPolicy = retryPolicy;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.tag = tag;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
