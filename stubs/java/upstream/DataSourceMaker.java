/*
 * Stand-in for the media engine's data source factory. Nothing is read; it holds the application
 * context and the user agent it would read with.
 */
package upstream;

import android.content.Context;

public class DataSourceMaker {

    public final Context context;
    public final String userAgent;

    public DataSourceMaker(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }
}
