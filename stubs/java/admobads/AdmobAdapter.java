/*
 * Stand-in for the native-ad list adapter of the other ad service (not rebuilt here): it shows
 * the wrapped list as it is, with no ad rows.
 */
package admobads;

import androidx.recyclerview.widget.RecyclerView;

import fbads.FbAdAdapter;

public class AdmobAdapter extends FbAdAdapter {

    public AdmobAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    public static class AdmobAdapterBuilder {

        public final AdmobAdapter adapter;

        public AdmobAdapterBuilder(AdmobAdapter adapter) {
            this.adapter = adapter;
        }

        public static AdmobAdapterBuilder of(String adId, RecyclerView.Adapter wrapped, String layout) {
            return new AdmobAdapterBuilder(new AdmobAdapter(wrapped));
        }

        public AdmobAdapter build() {
            return adapter;
        }
    }
}
