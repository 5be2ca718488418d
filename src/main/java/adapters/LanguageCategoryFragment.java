/*
 * Shows a two-column grid of fixed status categories, with a banner image and banner ad loaded
 * above it. The view-building method fills parallel lists of names, ids and icons and turns names
 * and icons into CategoryItem objects. These go to CategoryAdapter, which is wrapped by
 * FbAdAdapter or AdmobAdapter depending on SplashLaunchActivity.adType. A tap reaches
 * CategoryClickListener, which reads the id at the same position from categoryIds, so the lists
 * must keep one order and length.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import admobads.AdmobAdapter;
import fbads.FbAdAdapter;
import models.CategoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageCategoryFragment extends Fragment {

    public List<String> categoryNames;
    public List<String> categoryIds;
    public int[] categoryIcons;
    public RecyclerView recyclerView;
    public ArrayList<CategoryItem> categories;

    /**
     * Builds the whole screen each time it runs: it inflates the layout, loads the banners,
     * rebuilds the three lists and the categories, and installs the adapter before returning the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_status_category, container, false);

        ImageView banner = view.findViewById(R.id.banner);
        SplashLaunchActivity.loadBannerImage(getActivity(), banner);

        RelativeLayout adLayoutUp = view.findViewById(R.id.adLayoutUp);
        RelativeLayout adMobBanner1 = view.findViewById(R.id.adMobBanner1);
        ImageView adView = view.findViewById(R.id.adView);
        SplashLaunchActivity.loadBannerAd(getActivity(), adLayoutUp, adMobBanner1, adView);


        // Parallel lists: index 2 pairs "Dance & Party" with id "5" and R.drawable.img_party.
        // Inserting or reordering in one list means doing the same in the others. categoryIcons
        // needs at least as many entries as categoryNames, or the loop below reads past its end.
        categoryNames = Arrays.asList("Love & Romantic","Sad","Dance & Party","Dialogue","Funny","Attitude","Devotional","Cover");
        categoryIds = Arrays.asList("1","2","5","6","7","8","9","10");

        categoryIcons = new int[]{R.drawable.lv_brk_up, R.drawable.img_sad,
                R.drawable.img_party, R.drawable.img_dramatic, R.drawable.img_fun, R.drawable.img_attitude,
                R.drawable.img_devitional, R.drawable.img_cover};

        categories = new ArrayList<>();
        ArrayList fbCategories = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recycler_view);


        Log.d("cccc...", "....................categoryNames......" + categoryNames.size());

        // One CategoryItem per name, holding the display name and icon resource. The id is not
        // stored here; it is read from categoryIds on click.
        for (int i = 0; i < categoryNames.size(); i++) {
            CategoryItem cat = new CategoryItem();
            cat.category = (categoryNames.get(i));
            cat.image = (categoryIcons[i]);
            categories.add(cat);

        }

        Log.d("cccc...", "......................categories...." + categories.size());
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // adType must be set before this runs, since equals is called on it. "admob" sets
        // adInterval to 5 and "fb" passes 5 to its builder. Any other value shows the
        // categories alone.
        if (SplashLaunchActivity.adType.equals("fb")) {


            FbAdAdapter fb_adAdapter = FbAdAdapter.FbAdAdapterBuilder.of(SplashLaunchActivity.fbNativeAds, categoryAdapter, 5).build();

            recyclerView.setAdapter(fb_adAdapter);


        } else if (SplashLaunchActivity.adType.equals("admob")) {

            AdmobAdapter.AdmobAdapterBuilder adBuilder = AdmobAdapter.AdmobAdapterBuilder.of(SplashLaunchActivity.admobNativeAds, categoryAdapter, "custom");
            adBuilder.adapter.adInterval = 5;
            AdmobAdapter adAdapter = adBuilder.build();

            recyclerView.setAdapter(adAdapter);
        } else {
            recyclerView.setAdapter(categoryAdapter);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Binds CategoryItem entries to list_item_category_status rows. It keeps the fragment so each
     * row's CategoryClickListener can reach categoryIds.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {


        public final LanguageCategoryFragment fragment;
        public List<CategoryItem> categories;

        public CategoryAdapter(LanguageCategoryFragment languageCategoryFragment, List<CategoryItem> categories) {
            this.fragment = languageCategoryFragment;
            this.categories = categories;
        }

        /**
         * The count comes straight from the list given to the constructor; ad rows added by a
         * wrapping adapter are not counted here.
         */
        @Override
        public int getItemCount() {

            Log.d("cccc...", "........adap..............categories...." + categories.size());
            return categories.size();

        }


        /**
         * Each bind makes a new CategoryClickListener holding this position. It then builds an
         * image request from the item's drawable id that ends on iconView.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            ((CategoryViewHolder) holder).titleView.setText((categories.get(position).getCategory()));
            Log.d("cccc...", "........adap..............getCategory()...." + categories.get(position).getCategory());
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this,position));

            RequestBuilder<Drawable> imageRequest = Glide.with(LanguageCategoryFragment.this.getContext()).load(Integer.valueOf(categories.get(position).image));
            imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.img_no_image_));
            imageRequest.into(categoryViewHolder.iconView);


        }

        /**
         * Inflates with attachToRoot false, leaving RecyclerView to add the row itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_status, parent, false);

            return new CategoryViewHolder(itemView);


        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView iconView;

            public CategoryViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.title);
                iconView = (ImageView) view.findViewById(R.id.icon);
            }
        }
    }

}
