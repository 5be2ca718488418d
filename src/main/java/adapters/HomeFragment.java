/*
 * Shows the home video feed as a two-column grid filled from a remote status-list request, one
 * page per call. onCreateView inflates the layout and finds the list, retry button and progress
 * view; onViewCreated sets up the grid, creates allItems and calls loadHome. Each successful
 * response is parsed with Gson into ApiResponse and its videos are appended to allItems, which
 * HomeAdapter reads through the static homeList. The adapter is wrapped in a native-ad adapter
 * when SplashLaunchActivity.adType is "fb" or "admob". Failed requests and the first offline
 * attempt keep the progress view up and show the retry button, whose tap calls loadHome again.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_SplashScreen_Status;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import models.VideoItem;
import api.ApiResponse;
import utils.AdLoader;
import utils.HttpClient;
import utils.NetworkUtils;
import fbads.FbAdAdapter;
import admobads.AdmobAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener{

    /**
     * Cleared by the first offline attempt, so the offline branches in loadHome and loadMoreHome
     * run once for each HomeFragment.
     */
    public boolean isFirstLoad = true;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public Button loadMoreButton;
    public LinearLayout progressLayout;
    /**
     * Holds only the most recent page; each success rebuilds it before copying it into allItems.
     */
    public List<VideoItem> fetchedList;

    /**
     * Sent as the page query parameter by both loadHome and loadMoreHome; starts at 1.
     */
    public int page = 1;
    /**
     * Static, and assigned by every HomeAdapter constructor, so it points at the list of the most
     * recently built adapter across all HomeFragment instances. HomeAdapter reads items and count
     * from here rather than from a field of its own.
     */
    public static List<VideoItem> homeList;
    /**
     * Gathers every page received. It is created in onViewCreated, so the response handlers rely
     * on that having run before any request completes.
     */
    public List<VideoItem> allItems;
    /**
     * Passed to scrollToPosition after each full rebuild in HomeResponseHandler; it starts at 0,
     * so the first load shows the top of the list.
     */
    public int scrollPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        SplashLaunchActivity.setupCloseButton(getActivity(), (ImageView) rootView.findViewById(R.id.closeButton));
        RelativeLayout homeMain = rootView.findViewById(R.id.homeMain);
        RelativeLayout internal_layout = rootView.findViewById(R.id.internal_layout);
        ImageView img_bg = rootView.findViewById(R.id.img_bg);
        SplashLaunchActivity.setupLayouts(getActivity(), homeMain, internal_layout, img_bg);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        loadMoreButton = (Button) rootView.findViewById(R.id.bt_load_more);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress);

        final AdLoader adLoader = new AdLoader(getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("HHHH.....", "HomeFragment............onViewCreated....... ");
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new GridLayoutManager(getContext(), 2);
        // HomeSpanSizeLookup gives every position 1 of the 2 spans set on the line above, so the
        // grid shows two items per row.
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollListener(HomeFragment.this));
        // Starts in the loading state: progress visible and retry button hidden until a request
        // fails.
        progressLayout.setVisibility(View.VISIBLE);
        loadMoreButton.setVisibility(View.GONE);
        loadMoreButton.setOnClickListener(HomeFragment.this);

        // Created before loadHome is called, because both response handlers append to this list.
        allItems = new ArrayList<>();

        loadHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the request from the splash screen's static apiKey and paramKey plus page, and sends
     * it through the shared HttpClient with HomeResponseHandler, which builds a new adapter on
     * success. When offline and isFirstLoad is already false, the method returns without touching
     * any view.
     */
    public void loadHome() {
        String url = "https://videostatus.example/admin_panel/api/deenew_api.php?key=" +
                ShareChat_SplashScreen_Status.apiKey + "&param_key=" + ShareChat_SplashScreen_Status.paramKey +
                "&req=statuslist&artist_id=1&video_type=1&page=" + page + "";
        Log.d("HHHH.....", "HomeFragment............GetHome....... ");
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Log.d("HHHH.....", "HomeFragment....11........GetHome ::: " + url);
            HttpClient.getInstance().get(url, new HomeResponseHandler());
        } else if (isFirstLoad) {
            isFirstLoad = false;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the same request as loadHome but answers it with LoadMoreResponseHandler, which
     * notifies an existing adapter instead of building a new one. It shares isFirstLoad with
     * loadHome, so once either has taken the offline branch, later offline calls to both leave the
     * views as they are.
     */
    public void loadMoreHome() {
        String url = "https://videostatus.example/admin_panel/api/deenew_api.php?key=" + ShareChat_SplashScreen_Status.apiKey +
                "&param_key=" + ShareChat_SplashScreen_Status.paramKey + "&req=statuslist&artist_id=1&video_type=1&page=" + page + "";
        Log.d("HHHH.....", "HomeFragment............GetHomeLodMore....... ");
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Log.e("HHHH......", "HomeFragment....11........GetHomeLodMore ::: " + url);
            HttpClient.getInstance().get(url, new LoadMoreResponseHandler());
        } else if (isFirstLoad) {
            isFirstLoad = false;
            try {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is registered with this listener. A retry goes through loadHome,
        // so it builds a fresh adapter over allItems rather than notifying the old one.
        if (view == loadMoreButton){
            progressLayout.setVisibility(View.VISIBLE);
            loadHome();
        }
    }

    /**
     * Answers loadHome: appends the page, builds a new HomeAdapter over allItems and sets it on
     * the list, wrapped or plain, then hides the loading views.
     */
    class HomeResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            super.onSuccess(statusCode, headers, json);
            try {
                // A null or empty JSON object skips the whole block and leaves the views as they
                // were; right after onViewCreated that means the progress view stays up and the
                // retry button stays hidden.
                if (json != null && json.length() != 0){

                    Log.d("HHHH.....", "HomeFragment....11........response ::: " + json);
                    Gson jsonParser = new Gson();
                    ApiResponse response = jsonParser.fromJson(json.toString(), ApiResponse.class);
                    fetchedList = new ArrayList<>();
                    // If the response has no videos, response.videos is null, addAll throws a
                    // NullPointerException and the catch below shows the retry button, with
                    // allItems left unchanged.
                    fetchedList.addAll(response.videos);

                    // Appending rather than replacing means a retry after earlier successes keeps
                    // the older pages ahead of the new one.
                    allItems.addAll(fetchedList);

                    Log.d("HHHH.....", "HomeFragment....11........allItems ::: " + allItems);
                    adapter = new HomeAdapter(HomeFragment.this, allItems);

                    // "fb" and "admob" each wrap the adapter with an interval of 4, and any other
                    // value sets the plain adapter. A null adType throws here and lands in the
                    // catch, which shows the retry button.
                    if (SplashLaunchActivity.adType.equals("fb")){
                        FbAdAdapter fbAdAdapter = FbAdAdapter.FbAdAdapterBuilder
                                .of(SplashLaunchActivity.fbNativeAds, adapter, 4).build();
                        recyclerView.setAdapter(fbAdAdapter);
                    } else if (SplashLaunchActivity.adType.equals("admob")){
                        AdmobAdapter.AdmobAdapterBuilder admobBuilder = AdmobAdapter.AdmobAdapterBuilder
                                .of(SplashLaunchActivity.admobNativeAds, adapter, "custom");
                        admobBuilder.adapter.adInterval = 4;
                        AdmobAdapter admobAdapter = admobBuilder.build();
                        recyclerView.setAdapter(admobAdapter);
                    } else {
                        recyclerView.setAdapter(adapter);
                    }

                    // Runs after setAdapter, because the new adapter starts the list back at its
                    // first row.
                    recyclerView.scrollToPosition(scrollPosition);
                    // Hidden only after an adapter is set. A failure before this point keeps the
                    // progress view and the retry button showing.
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                        loadMoreButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing through setAdapter reaches this point; the inner try
                // keeps a failure in the view calls from escaping the callback.
                try {
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                        loadMoreButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        /**
         * Called for a failure whose body is text, or a response that is not JSON; it shows a
         * toast and the retry button. The overload below, for a JSON error body, does the same
         * after calling super.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            NetworkUtils.showToast(getContext(), "Oops!!! Please try again");
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
            super.onFailure(statusCode, headers, throwable, json);
            NetworkUtils.showToast(getContext(), "Oops!!! Please try again");
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Answers loadMoreHome: appends the page to allItems and hides the loading views. If an
     * adapter already exists it is only notified: HomeAdapter reads homeList, which is this same
     * allItems list, so the new rows show without a rebuild. Only when no adapter exists yet does
     * it build one the way HomeResponseHandler does, though without scrolling to scrollPosition.
     */
    class LoadMoreResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            super.onSuccess(statusCode, headers, json);
            try {
                if (json != null && json.length() != 0){
                    Log.d("HHHH.....", "HomeFragment............response ::: " + json);
                    Gson jsonParser = new Gson();
                    ApiResponse response = jsonParser.fromJson(json.toString(), ApiResponse.class);
                    fetchedList = new ArrayList<>();
                    fetchedList.addAll(response.videos);
                    allItems.addAll(fetchedList);
                    progressLayout.setVisibility(View.GONE);
                    loadMoreButton.setVisibility(View.GONE);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter = new HomeAdapter(HomeFragment.this, allItems);

                    if (SplashLaunchActivity.adType.equals("fb")){
                        FbAdAdapter fbAdAdapter = FbAdAdapter.FbAdAdapterBuilder
                                .of(SplashLaunchActivity.fbNativeAds, adapter, 4).build();
                        recyclerView.setAdapter(fbAdAdapter);
                    } else if (SplashLaunchActivity.adType.equals("admob")){
                        AdmobAdapter.AdmobAdapterBuilder admobBuilder = AdmobAdapter.AdmobAdapterBuilder
                                .of(SplashLaunchActivity.admobNativeAds, adapter, "custom");
                        admobBuilder.adapter.adInterval = 4;
                        AdmobAdapter admobAdapter = admobBuilder.build();
                        recyclerView.setAdapter(admobAdapter);
                    } else {
                        recyclerView.setAdapter(adapter);
                    }
                }
            } catch (Exception e) {
                try {
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                        loadMoreButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            // Failures here show the retry button but no toast, and the retry then goes through
            // loadHome rather than loadMoreHome.
            try {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
            super.onFailure(statusCode, headers, throwable, json);
            try {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // every item takes a single span
    class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Returns 1 for every position and view type, so no item spans both columns.
         */
        @Override
        public int getSpanSize(int position) {
            adapter.getItemViewType(position);
            return 1;
        }
    }

    // a very simple adapter class for the recycler view
    public class HomeAdapter extends RecyclerView.Adapter {

        public final HomeFragment fragment;

        /**
         * The list is stored in the static homeList rather than in a field, and every method below
         * reads it from there. Passing allItems lets later appends show after
         * notifyDataSetChanged.
         */
        public HomeAdapter(HomeFragment fragment, List<VideoItem> list) {
            this.fragment = fragment;
            homeList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses the same landscape grid layout and holder
            // type.
            View view = LayoutInflater.from(HomeFragment.this.getContext()).inflate(R.layout.item_grid_home_landscape, parent, false);
            return new HomeViewHolder(HomeAdapter.this, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates only HomeViewHolder instances.
            HomeViewHolder viewHolder = (HomeViewHolder) holder;

            viewHolder.titleView.setText(homeList.get(position).title);
            // The count is shown with a suffix, so views of 120 displays as "120 Views".
            viewHolder.viewCountView.setText(homeList.get(position).views + " Views");

            FragmentActivity mContext = HomeFragment.this.getActivity();
            // Glide is tied to the fragment's activity and loads thumbnailUrl into the row's
            // thumbnail view.
            RequestBuilder<Drawable> load = Glide.with(mContext)
                    .load(homeList.get(position).thumbnailUrl);
            load.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder));
            load.into(viewHolder.thumbnail);

            // Fresh listeners are made on every bind, each holding the position the row has at
            // bind time; ItemClickListener uses this adapter to reach the fragment.
            viewHolder.actionButton.setOnClickListener(new ShareClickListener(HomeAdapter.this,position));
            viewHolder.itemView.setOnClickListener(new ItemClickListener(HomeAdapter.this,position));
        }

        @Override
        public int getItemCount() {
            // Counts homeList, so the row count follows allItems as pages are appended.
            return homeList.size();
        }

        public class HomeViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView actionButton;
            public TextView titleView, viewCountView;

            public HomeViewHolder(HomeAdapter adapter, View view) {
                super(view);
                LinearLayout main = view.findViewById(R.id.lay_Home_lan);
                thumbnail = view.findViewById(R.id.img);
                actionButton = view.findViewById(R.id.btShares);
                titleView = view.findViewById(R.id.title);
                viewCountView = view.findViewById(R.id.txtViewCount);
            }
        }
    }
}
