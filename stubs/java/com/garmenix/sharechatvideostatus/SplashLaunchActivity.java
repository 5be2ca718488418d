/*
 * Stand-in for the ad service's launcher (ad services are not rebuilt here). It holds the ad
 * settings the screens read and the calls they make; no ad is loaded or shown and nothing goes to
 * a network. A start "with an ad" starts the screen straight away.
 */
package com.garmenix.sharechatvideostatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashLaunchActivity {

    /**
     * Neither "fb" nor "admob", so the lists show without an ad adapter.
     */
    public static String adType = "none";
    public static String fbNativeAds = "";
    public static String admobNativeAds = "";

    public static void startActivityWithAd(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void setupScreen(Activity activity) {
    }

    public static void setupViews(Activity activity, RelativeLayout shimmer, RelativeLayout menuShimmer, ImageView stripIcon) {
    }

    public static void showStripImage(Activity activity, ImageView strip) {
    }

    public static void setupCloseButton(Activity activity, ImageView closeButton) {
    }

    public static void setupLayouts(Activity activity, RelativeLayout main, RelativeLayout internal, ImageView background) {
    }

    public static void loadBannerImage(Activity activity, ImageView banner) {
    }

    public static void loadBannerAd(Activity activity, RelativeLayout adLayout, RelativeLayout admobBanner, ImageView adView) {
    }

    public static void bindBanner(Activity activity, ImageView adView) {
    }

    public static void bindAds(Activity activity) {
    }

    public static void bindNativeViews(Activity activity, RelativeLayout top, RelativeLayout bottom, ImageView interstitial) {
    }
}
