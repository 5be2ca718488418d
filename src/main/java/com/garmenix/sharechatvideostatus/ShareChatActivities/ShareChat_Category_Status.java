/*
 * Shows a two-column grid of videos for one category or language, whose id comes from the
 * launching intent, and fetches them from a backend one page at a time. onCreate sets up the grid
 * and scroll listener, then calls loadStatuses. That call posts an asynchronous request whose
 * StatusListHandler parses the JSON with Gson and appends the videos to allItems. The handler then
 * either refreshes the existing adapter or creates it once, wrapped in a native-ad adapter chosen
 * by SplashLaunchActivity.adType. StatusAdapter reads the static statusList, which is the same
 * list object as allItems, so appended items appear after notifyDataSetChanged. The progress
 * layout and retry button switch between the loading and error states.
 */
package com.garmenix.sharechatvideostatus.ShareChatActivities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import androidx.recyclerview.widget.DefaultItemAnimator;

import download.DownloadHelper;

import fbads.FbAdAdapter;

import admobads.AdmobAdapter;

import models.VideoItem;

import api.ApiResponse;

import utils.HttpClient;
import utils.NetworkUtils;

import listeners.CategoryClickListener;
import listeners.CategoryScrollListener;
import listeners.DownloadClickListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareChat_Category_Status extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the items of every page loaded so far; the adapter reads this same instance through
     * statusList, so it is appended to and never replaced.
     */
    public List<VideoItem> allItems;

    /**
     * Static, so it is shared by every instance of this activity; it points at whatever list was
     * passed to the most recent StatusAdapter constructor.
     */
    public static List<VideoItem> statusList;

    /**
     * Page number sent both as a request parameter and in the query string; it starts at 1 and is
     * not changed anywhere in this class.
     */
    public int page = 1;

    public GridLayoutManager layoutManager;
    /**
     * Only read in the offline branch: the first offline attempt shows the retry button, and later
     * offline attempts change nothing.
     */
    public boolean firstLoad = true;

    public Context context;

    public StatusAdapter adapter;

    public RecyclerView recyclerView;
    public Button btnRetry;
    public LinearLayout lytProgress;

    /**
     * Every position spans one of the two grid columns, so each row holds two items whatever the
     * view type.
     */
    class SpanLookup extends GridLayoutManager.SpanSizeLookup {
        public SpanLookup() {
        }

        @Override
        public int getSpanSize(int position) {
            adapter.getItemViewType(position);
            return 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.category_status);
        SplashLaunchActivity.showStripImage(this,(ImageView) findViewById(R.id.imgstrip_img));
        SplashLaunchActivity.setupScreen(this);
        SplashLaunchActivity.setupViews(this,(RelativeLayout) findViewById(R.id.four_shimmer),(RelativeLayout) findViewById(R.id.menu_shimmer_layout),(ImageView) findViewById(R.id.img_strip_icon) );
        DownloadHelper downloadHelper = new DownloadHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnRetry = (Button) findViewById(R.id.btn_retry);
        lytProgress = (LinearLayout) findViewById(R.id.lyt_progress);

        context = this;

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new SpanLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));

        lytProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        btnRetry.setOnClickListener(this);

        // Must exist before the first response arrives, because the handler appends to it.
        allItems = new ArrayList<>();

        loadStatuses();


    }

    /**
     * Builds the list request for the current page; when the "is_lang" extra equals "yes" the id
     * is sent as artist_id, otherwise as category_id. For example, catname "7", page 2 and is_lang
     * "no" give ...&category_id=7&video_type=1&page=2.
     */
    public void loadStatuses() {
        String url = "";

        if (NetworkUtils.isNetworkAvailable(context)) {

            RequestParams params = new RequestParams();
            params.add("cat_id", getIntent().getStringExtra("catname"));
            params.add("type", "category");
            params.add("page", String.valueOf(page));

            if (getIntent().getStringExtra("is_lang").equals("yes")) {
                url = "http://backend.example/admin_panel/api/deenew_api.php?key=" + ShareChat_SplashScreen_Status.apiKey + "&param_key=" + ShareChat_SplashScreen_Status.paramKey + "&req=statuslist&artist_id=" +
                        getIntent().getStringExtra("catname") +
                        "&video_type=1&page=" + String.valueOf(page) +  "";
            } else {
                url = "http://backend.example/admin_panel/api/deenew_api.php?key=" + ShareChat_SplashScreen_Status.apiKey + "&param_key=" + ShareChat_SplashScreen_Status.paramKey + "&req=statuslist&category_id=" +
                        getIntent().getStringExtra("catname") +
                        "&video_type=1&page=" + String.valueOf(page) + "";
            }

            // Asynchronous: the method returns at once, and StatusListHandler later updates the
            // views on its callback.
            HttpClient.getInstance().post(url, params, new StatusListHandler());
        } else if (firstLoad) {
            // Cleared so that repeated offline calls after the first leave the screen as it is.
            firstLoad = false;
            lytProgress.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry requests the same page again, because page has not moved.
        if (v == btnRetry) {
            lytProgress.setVisibility(View.VISIBLE);
            loadStatuses();
        }
    }

    /**
     * Items from the latest response only; allItems keeps the full history.
     */
    public List<VideoItem> pageItems;

    class StatusListHandler extends JsonHttpResponseHandler {

        public StatusListHandler() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            if (response != null) {
                try {

                    // An empty JSON object changes nothing, so the progress layout stays visible.
                    if (response.length() != 0) {

                        Gson parser = new Gson();
                        // If the response has no videos field, pageItems is null and size() below
                        // throws, which ends in the catch block and shows retry.
                        ApiResponse apiResponse = parser.fromJson(response.toString(), ApiResponse.class);

                        pageItems = apiResponse.videos;


                        int i = 0;

                        int count = 5;

                        // The counter advances every five items but is not used afterwards.
                        int n = 0;
                        for (i = 0; i < pageItems.size(); i++) {
                            if (n == i) {
                                n = n + count;
                            }
                        }
                        // Appended in response order after earlier pages, so positions already
                        // bound stay valid.
                        allItems.addAll(pageItems);
                        lytProgress.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.GONE);

                        // From the second page on, the adapter already exists, so only a refresh
                        // is needed and the ad wrapper is chosen once.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            adapter = new StatusAdapter(ShareChat_Category_Status.this, allItems);
                            // Both ad wrappers receive the value 5; the AdMob one gets it as
                            // adInterval.
                            if (SplashLaunchActivity.adType.equals("fb"))
                            {
                                FbAdAdapter adapter1 = FbAdAdapter.FbAdAdapterBuilder.of(SplashLaunchActivity.fbNativeAds,adapter,5).build();
                                recyclerView.setAdapter(adapter1);
                            }
                            else if (SplashLaunchActivity.adType.equals("admob"))
                            {
                                AdmobAdapter.AdmobAdapterBuilder builder = AdmobAdapter.AdmobAdapterBuilder.of(SplashLaunchActivity.admobNativeAds,adapter,"custom");
                                builder.adapter.adInterval = 5;
                                AdmobAdapter adapter1 = builder.build();

                                recyclerView.setAdapter(adapter1);
                            }
                            else {
                                // Any other adType value shows the plain adapter with no ads.
                                recyclerView.setAdapter(adapter);
                            }

                        }

                    }

                } catch (Exception e) {

                    // A parsing or cast failure leaves allItems as it was and offers retry.
                    e.printStackTrace();
                    lytProgress.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.VISIBLE);

                }
            }
        }

        /**
         * Both failure overloads show the same toast and leave the progress layout visible behind
         * the retry button.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            super.onFailure(statusCode, headers, throwable, response);

            NetworkUtils.showToast(context, "Oops!!! Please try again");
            lytProgress.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            NetworkUtils.showToast(context, "Oops!!! Please try again");
            lytProgress.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the static statusList rather than an instance field, so its count follows whatever
     * list was assigned last.
     */
    public class StatusAdapter extends RecyclerView.Adapter {


        public ShareChat_Category_Status activity;

        public StatusAdapter(ShareChat_Category_Status Status, List<VideoItem> list) {
            activity = Status;
            // Assigns the static field, which also changes what every existing StatusAdapter
            // reads.
            statusList = list;
        }





        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, as RecyclerView requires.
            return new StatusAdapter.StatusViewHolder(this, LayoutInflater.from(context).inflate(R.layout.category_item_status, parent, false));

        }

        @Override
        public int getItemCount() {
            return statusList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((StatusViewHolder) holder).tv_title.setText(statusList.get(position).title);
            ((StatusViewHolder) holder).tv_viewcounts.setText(statusList.get(position).views + " Views");

            // Glide caches the thumbnail on disk in both its source and transformed forms, and
            // shows ic_loader_back until it loads.
            RequestBuilder<Drawable> imageRequest = Glide.with(context).load(statusList.get(position).thumbnailUrl);
            imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loader_back));
            imageRequest.into(((StatusViewHolder) holder).image_view);

            ((StatusViewHolder) holder).itemView.setOnClickListener(new CategoryClickListener(this,position));
            ((StatusViewHolder) holder).imgShare.setOnClickListener(new DownloadClickListener(this,position));


        }


        public class StatusViewHolder extends RecyclerView.ViewHolder {

            public ImageView image_view, imgShare;
            public TextView tv_viewcounts, tv_title;

            public StatusViewHolder(StatusAdapter statusAdapter, View v) {
                super(v);

                LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
                image_view = (ImageView) v.findViewById(R.id.image_view);
                imgShare = (ImageView) v.findViewById(R.id.img_share);
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_viewcounts = (TextView) v.findViewById(R.id.tv_viewcounts);

            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a DownloadHelper bound to this activity on each resume, as onCreate does.
        DownloadHelper downloadHelper = new DownloadHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
