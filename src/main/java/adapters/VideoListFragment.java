/*
 * Lists, in a two-column grid, the device videos whose file path contains the app's download
 * directory name. onCreateView inflates the layout and applies the shared SplashLaunchActivity
 * setup; onViewCreated configures the grid and resets the static videoList. loadVideos queries
 * MediaStore, turns each row into a VideoItem, stores the result in videoList and sets a new
 * VideoListAdapter on it. It runs on every onResume and again when the page becomes visible in a
 * pager, so the list picks up new downloads.
 */
package adapters;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;
import models.VideoItem;
import utils.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VideoListFragment extends Fragment {

    public VideoListAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Columns requested from MediaStore; loadVideos reads _ID, DISPLAY_NAME, DATE_ADDED and DATA
     * from them.
     */
    public String[] projection = {MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE};

    /**
     * Static, so it keeps the list from the latest load for code outside this fragment; each
     * successful query replaces it with a new list.
     */
    public static List<VideoItem> videoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_download, container, false);

        SplashLaunchActivity.setupCloseButton(getActivity(), (ImageView) rootView.findViewById(R.id.closeButton));
        RelativeLayout homeMain = rootView.findViewById(R.id.homeMain);
        RelativeLayout internal_layout = rootView.findViewById(R.id.internal_layout);
        ImageView img_bg = rootView.findViewById(R.id.img_bg);
        SplashLaunchActivity.setupLayouts(getActivity(), homeMain, internal_layout, img_bg);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("dddd....", "..............onViewCreated.........");
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Reset here, before onResume first calls loadVideos, so a failed query still hands the
        // adapter a non-null list.
        videoList = new ArrayList<>();

        final AdLoader adLoader = new AdLoader(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("dddd....", "..............onResume.........");
        loadVideos();
    }

    public void loadVideos() {
        Cursor videoCursor = null;
        // A failed query is caught and leaves videoCursor null; videoList then keeps its previous
        // contents and the adapter is rebuilt on those.
        try {
            String downloadPath = ShareChat_MainActivity_Status.downloadDirName;
            // Matches rows whose DATA path contains downloadDirName anywhere, so a name of Status
            // matches /storage/x/Status/a.mp4; rows come newest-modified first.
            videoCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + " like ? ", new String[]{"%" + downloadPath + "%"}, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoCursor != null) {
            List<VideoItem> videos = new ArrayList<>();
            while (videoCursor.moveToNext()) {
                final VideoItem video = new VideoItem();

                String id = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                video.title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                // DATE_ADDED is stored in seconds since the epoch, so multiplying by 1000 gives
                // the milliseconds Calendar expects: 5 becomes 5000.
                long mil = Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000;

                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyy hh:mm:ss", Locale.US);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mil);
                String dateStr = f.format(cal.getTime());

                // The file path becomes the item's url, and the title above comes from the display
                // name.
                video.url = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                Log.d("dddd.....", "......videoCursor..........video.getName() ::: " + video.title);

                videos.add(video);
            }
            // Closed once every row has been read; a null cursor is skipped because no query
            // result was opened.
            videoCursor.close();

            videoList = videos;
            Log.d("dddd.....", "......videoCursor..........videoList ::: " + videoList);
        }

        Log.d("dddd.....", "................" + videoList);

        // A new adapter is set on every call rather than the old one being updated.
        adapter = new VideoListAdapter(getActivity(), videoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only logs; nothing is written to outState.
        Log.i("dddd...IsRefresh", "onSaveInstanceState");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reload the downloaded videos whenever the page becomes visible; before its view exists
        // (the pager can show this page first) onResume loads them
        if (isVisibleToUser && recyclerView != null){
            loadVideos();
            Log.i("dddd...IsRefresh", "Yes");
        }
    }
}
