/*
 * Stand-in for the ad service's loader (ad services are not rebuilt here): loads nothing.
 */
package utils;

import android.content.Context;

public class AdLoader {

    public AdLoader(Context context) {
    }
}
