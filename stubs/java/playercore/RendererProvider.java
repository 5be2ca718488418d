/*
 * Stand-in for the media engine's renderer factory. Nothing is rendered; it only holds the context.
 */
package playercore;

import android.content.Context;

public class RendererProvider {

    public final Context context;

    public RendererProvider(Context context) {
        this.context = context;
    }
}
