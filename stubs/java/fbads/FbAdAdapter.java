/*
 * Stand-in for the native-ad list adapter of one ad service (not rebuilt here): it shows the
 * wrapped list as it is, with no ad rows.
 */
package fbads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FbAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
    public int adInterval;

    public FbAdAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    public static class FbAdAdapterBuilder {

        public final FbAdAdapter adapter;

        public FbAdAdapterBuilder(FbAdAdapter adapter) {
            this.adapter = adapter;
        }

        public static FbAdAdapterBuilder of(String adId, RecyclerView.Adapter wrapped, int adInterval) {
            FbAdAdapterBuilder builder = new FbAdAdapterBuilder(new FbAdAdapter(wrapped));
            builder.adapter.adInterval = adInterval;
            return builder;
        }

        public FbAdAdapter build() {
            return adapter;
        }
    }
}
