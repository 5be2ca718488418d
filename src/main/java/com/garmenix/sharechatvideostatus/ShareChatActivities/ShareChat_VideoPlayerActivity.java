/*
 * Plays one entry of a shared static video list full screen and lets the user download it or share
 * it generally or to WhatsApp. onCreate picks the list from the "list_video" extra, shows the
 * title and calls loadCurrentVideo. loadCurrentVideo decides whether mediaUri points at a local
 * copy (downloadedFile) or at the remote URL. initializePlayer builds a CorePlayer and then works
 * directly on its internals: it applies the play-when-ready flag, seeks to the saved window and
 * position, and prepares a combined source. releasePlayer saves that state and tears the player
 * down. Lifecycle hooks pair creation and release by API level. Share and WhatsApp clicks either
 * hand an existing local file to an ACTION_SEND chooser or record pendingAction and start a
 * DownloadHelper download.
 */
package com.garmenix.sharechatvideostatus.ShareChatActivities;

import playercore.BufferControl;
import playercore.CorePlayer;
import playercore.MediaTimeline;
import playercore.PlaybackSnapshot;
import playercore.PlaybackWorker;
import playercore.PlayerImpl;
import playercore.RendererProvider;
import playercore.SeekNotification;
import playercore.SeekPositionException;
import playercore.TimeConversion;

import analytics.AnalyticsHub;
import analytics.AnalyticsObserver;

import audio.FocusManager;

import extractor.ExtractorSet;

import source.BaseMediaInput;
import source.CombinedSource;
import source.MediaInput;
import source.ProgressiveSource;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import common.Helpers;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

import download.DownloadHelper;

import listeners.DeleteCancelListener;
import listeners.DeleteConfirmListener;
import listeners.ShareMenuListener;

import adapters.VideoListFragment;
import adapters.HomeFragment;
import adapters.PopularFragment;

import models.VideoItem;

import utils.NetworkUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import trackselection.TrackChooser;

import upstream.BandwidthEstimator;
import upstream.DataSourceMaker;
import upstream.DefaultBandwidthEstimator;
import upstream.RetryPolicy;

import playerutil.PlatformUtil;
import playerutil.PlayerLog;
import playerutil.TaskPriorityManager;

public class ShareChat_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null before the first initializePlayer and after each releasePlayer; onResume uses that null
     * to know a new player is needed.
     */
    public CorePlayer player;

    public PlayerView playerView;
    public ImageView shareButton,downloadButton,whatsAppButton,closeButton,menuButton;
    public TextView titleView;

    /**
     * These three values carry playback state across a release: releasePlayer writes them and the
     * next initializePlayer restores them. The first start uses window 0, position 0, playing.
     */
    public boolean playWhenReady = true;
    public int resumeWindow = 0;
    public long resumePosition = 0;

    /**
     * Holds a reference to one of the fragments' static lists, not a copy. videoIndex is never
     * assigned here, so it must already hold a valid position in that list before onCreate.
     */
    public static List<VideoItem> videoList;
    public static int videoIndex;

    public static int sourceType;
    public static int controlsVisibility;

    public Uri mediaUri;
    /**
     * Rewritten by every loadCurrentVideo call with the URL of the entry at videoIndex.
     */
    public static String currentVideoUrl = "";

    public String listType;


    public static int shareAction; //     1 - shareMain, 2 - shareWhatsApp
    public static int pendingAction; //   1 - share, 2 - whatsapp, 8 - downlaod


    /**
     * Null when no local copy of the current video was found; playback and sharing both branch on
     * it.
     */
    public static File downloadedFile;  // for locally saved file

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);

        ImageView adView = findViewById(R.id.adView);
        SplashLaunchActivity.bindBanner(this, adView);

        SplashLaunchActivity.bindAds(this);

        RelativeLayout nativeTopAd = findViewById(R.id.nativeTopAd);
        RelativeLayout nativeBottomAd = findViewById(R.id.nativeBottomAd);
        ImageView InterstitialAd = findViewById(R.id.InterstitialAd);

        SplashLaunchActivity.bindNativeViews(this, nativeTopAd, nativeBottomAd, InterstitialAd);

        Random random = new Random();
        int randomNumber = random.nextInt(3);
        Log.d("r----", "random number ads -  " + randomNumber);



        downloadButton = findViewById(R.id.fabDownload);
        shareButton = findViewById(R.id.fabShare);
        whatsAppButton = findViewById(R.id.fabWhatsApp);
        closeButton = findViewById(R.id.fabClose);
        titleView = findViewById(R.id.title);

        playerView = findViewById(R.id.video_view);
        menuButton = findViewById(R.id.menu_button);

        whatsAppButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        new DownloadHelper(this);

        // Only pageIndex 1 shows the download button; every other page hides it and keeps share
        // and WhatsApp.
        if (ShareChat_MainActivity_Status.pageIndex == 1){
            shareButton.setVisibility(View.VISIBLE);
            whatsAppButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }else {
            shareButton.setVisibility(View.VISIBLE);
            whatsAppButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
        }

        // The extra must be one of "Home", "Popular", "category" or "Download_11"; each selects a
        // different static list.
        listType = getIntent().getStringExtra("list_video");

        if (listType.equals("Home")){
            videoList = HomeFragment.homeList;
        } else if(listType.equals("Popular")){
            videoList = PopularFragment.popularList;
        } else if(listType.equals("category")){
            videoList = ShareChat_Category_Status.statusList;
        } else if(listType.equals("Download_11")){
            videoList = VideoListFragment.videoList;
        }

        Log.d("xxxx.....", new StringBuilder(".......intent.........videoIndex :: ").append(videoIndex).toString());

        // Reads videoList[videoIndex], so the index must be inside the selected list.
        titleView.setText(videoList.get(videoIndex).title);

        // save video details for reference
        loadCurrentVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and above the activity can stay visible while paused in multi-window mode, so
        // the player lives from onStart to onStop there. Older levels use onResume and onPause
        // instead.
        if (PlatformUtil.sdkInt > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // play in full screen
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // On API 24 and above onStart normally created the player already; the null check rebuilds
        // it only if it is missing.
        if ((PlatformUtil.sdkInt <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlatformUtil.sdkInt <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (PlatformUtil.sdkInt > 23) {
            releasePlayer();
        }
    }

    /**
     * The order matters: the player is bound to the view and mediaUri is refreshed before the
     * source is built. The play flag and seek are applied before prepare, so the first position
     * and play state the source sees are the restored ones.
     */
    public final void initializePlayer() {

        TrackChooser trackSelector = new TrackChooser();

        RendererProvider renderersFactory = new RendererProvider(this);
        BufferControl loadControl = new BufferControl();
        Looper looper = PlatformUtil.currentLooper();
        AnalyticsHub.Factory analyticsFactory = new AnalyticsHub.Factory();
        BandwidthEstimator bandwidthMeter = Helpers.getBandwidthEstimator(this);

        // create the player
        player = new CorePlayer(this, renderersFactory, trackSelector, loadControl, null, bandwidthMeter, analyticsFactory, looper);

        // Binds the view to the new player; a view still pointing at a released player would show
        // nothing.
        playerView.setPlayer(player);

        // load current video for playing
        loadCurrentVideo();

        // This is the MediaSource representing the media to be played.

        DataSourceMaker dataSourceFactory = new DataSourceMaker(this, "exoplayer-codelab");

        ExtractorSet extractorsFactory = new ExtractorSet();
        RetryPolicy retryPolicy = new RetryPolicy();
        // Both progressive sources use the same URI and the same factory, extractors and retry
        // policy; CombinedSource merges them into the single input passed to prepare.
        ProgressiveSource firstSource = new ProgressiveSource(mediaUri, dataSourceFactory, extractorsFactory, retryPolicy,null,1024*1024, null);
        ProgressiveSource secondSource = new ProgressiveSource(mediaUri, dataSourceFactory, extractorsFactory, retryPolicy,null,1024*1024, null);
        BaseMediaInput mSource = new CombinedSource(firstSource,secondSource);

        // apply the saved play-when-ready flag
        CorePlayer readyPlayer = player;
        boolean readyFlag = playWhenReady;
        readyPlayer.verifyThread();
        FocusManager focusManager = readyPlayer.audioFocus;
        readyPlayer.verifyThread();
        // The focus manager turns the requested flag and the current playback state into a
        // command, and updatePlayWhenReady applies the flag together with that command.
        readyPlayer.updatePlayWhenReady(readyFlag, focusManager.handleSetPlayWhenReady(readyFlag, readyPlayer.impl.playbackInfo.playbackState));

        // seek to the saved window and position
        CorePlayer seekPlayer = player;
        int windowIndex = resumeWindow;
        long positionMs = resumePosition;
        seekPlayer.verifyThread();
        AnalyticsHub analytics = seekPlayer.analytics;
        // Listeners get onSeekStarted only when no seek is already being tracked, so back-to-back
        // seeks report one start.
        if (!analytics.periodTracker.isSeeking()) {
            AnalyticsObserver.Timestamp eventTime = analytics.currentEventTime();
            analytics.periodTracker.seeking = true;
            for (AnalyticsObserver observer : analytics.listeners) {
                observer.onSeekStarted(eventTime);
            }
        }
        PlayerImpl impl = seekPlayer.impl;
        MediaTimeline timeline = impl.playbackInfo.timeline;
        // A negative index always throws. An index at or past the window count throws only on a
        // non-empty timeline. A brand-new player has an empty timeline, so resumeWindow 0 with
        // resumePosition 0 passes.
        if (windowIndex < 0 || !timeline.isEmpty() && windowIndex >= timeline.getWindowCount()) {
            throw new SeekPositionException(timeline, windowIndex, positionMs);
        }
        // Both the pending-seek flag and the ack counter are set before the ad check, so they
        // change even when the seek is skipped.
        impl.hasPendingSeek = true;
        impl.pendingOperationAcks++;
        // While an ad plays the seek is dropped and the unchanged playbackInfo is posted to the
        // event handler instead.
        if (impl.isPlayingAd()) {
            PlayerLog.warn("ExoPlayerImpl", "seekTo ignored because an ad is playing");
            impl.eventHandler.obtainMessage(0, 1, -1, impl.playbackInfo).sendToTarget();
        } else {
            impl.maskingWindowIndex = windowIndex;
            if (timeline.isEmpty()) {
                // On an empty timeline the masking position is positionMs, or 0 when positionMs
                // equals -9223372036854775807L. The period index is forced to 0; a first start
                // with resumePosition 0 stores 0 and 0.
                impl.maskingWindowPositionMs = positionMs == -9223372036854775807L ? 0L : positionMs;
                impl.maskingPeriodIndex = 0;
            } else {
                // With a non-empty timeline, the sentinel -9223372036854775807L selects the
                // window's default position; any other value is converted from milliseconds. The
                // resulting pair gives the masking period index.
                long windowPositionUs = positionMs == -9223372036854775807L
                        ? timeline.getWindow(windowIndex, impl.window).defaultPositionUs
                        : TimeConversion.msToUs(positionMs);
                Pair pair = timeline.getPeriodPosition(impl.window, impl.period, windowIndex, windowPositionUs);
                impl.maskingWindowPositionMs = TimeConversion.usToMs(windowPositionUs);
                impl.maskingPeriodIndex = timeline.getIndexOfPeriod(pair.first);
            }
            PlaybackWorker internalPlayer = impl.internalPlayer;
            long seekPositionUs = TimeConversion.msToUs(positionMs);
            // Message 3 carries the seek target to the playback worker; listeners are then told a
            // seek was processed.
            internalPlayer.handler.obtainMessage(3, new PlaybackWorker.SeekTarget(timeline, windowIndex, seekPositionUs)).sendToTarget();
            impl.notifyListeners(SeekNotification.INSTANCE);
        }

        // Prepare the player with the source.
        CorePlayer preparingPlayer = player;
        preparingPlayer.verifyThread();
        // The analytics listener is detached from any earlier source and reset before the new
        // source is attached, so events from the old media are not mixed with the new.
        MediaInput previousSource = preparingPlayer.mediaSource;
        if (previousSource != null) {
            AnalyticsHub previousAnalytics = preparingPlayer.analytics;
            ((BaseMediaInput) previousSource).removeListener(previousAnalytics);
            preparingPlayer.analytics.resetForNewSource();
        }
        preparingPlayer.mediaSource = mSource;
        mSource.addListener(preparingPlayer.eventHandler, preparingPlayer.analytics);
        // Preparing asks the focus manager again using the flag applied above, so the restored
        // play state also governs audio focus.
        int playerCommand = preparingPlayer.audioFocus.handlePrepare(preparingPlayer.getPlayWhenReady());
        preparingPlayer.updatePlayWhenReady(preparingPlayer.getPlayWhenReady(), playerCommand);
        PlayerImpl preparingImpl = preparingPlayer.impl;
        preparingImpl.playbackError = null;
        // The reset snapshot is computed before the prepare flags are set. Message 0 with the
        // source then goes to the worker, and the snapshot becomes the visible playbackInfo.
        PlaybackSnapshot resetInfo = preparingImpl.getResetPlaybackInfo(false, false, 2);
        preparingImpl.hasPendingPrepare = true;
        preparingImpl.pendingOperationAcks++;
        preparingImpl.internalPlayer.handler.handler.obtainMessage(0, 0, 0, mSource).sendToTarget();
        preparingImpl.updatePlaybackInfo(resetInfo, false, 4, 1, false);
    }

    /**
     * Position, window and play flag are read first because the player is nulled at the end. With
     * player already null nothing happens, so a second call is a no-op.
     */
    public final void releasePlayer() {
        CorePlayer currentPlayer = player;
        if (currentPlayer != null) {
            // When releasing the player, save the playback position, current window, and playback state.
            currentPlayer.verifyThread();
            resumePosition = currentPlayer.impl.getCurrentPosition();

            CorePlayer windowPlayer = player;
            windowPlayer.verifyThread();
            resumeWindow = windowPlayer.impl.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();

            CorePlayer releasingPlayer = player;
            releasingPlayer.verifyThread();
            // Audio focus is handed back before the implementation is released.
            releasingPlayer.audioFocus.handleStop(true);
            releasingPlayer.impl.release();
            releasingPlayer.removeSurfaceCallbacks();
            Surface surface = releasingPlayer.surface;
            if (surface != null) {
                // Only a surface the player created itself is released; either way the reference
                // is cleared.
                if (releasingPlayer.ownsSurface) {
                    surface.release();
                }
                releasingPlayer.surface = null;
            }
            MediaInput source = releasingPlayer.mediaSource;
            if (source != null) {
                AnalyticsHub sourceAnalytics = releasingPlayer.analytics;
                ((BaseMediaInput) source).removeListener(sourceAnalytics);
                releasingPlayer.mediaSource = null;
            }
            // The priority task is removed only if registered, and the flag is cleared so it is
            // never removed twice.
            if (releasingPlayer.priorityTaskRegistered) {
                TaskPriorityManager taskManager = releasingPlayer.priorityTaskManager;
                Helpers.checkNotNull(taskManager);
                taskManager.remove(0);
                releasingPlayer.priorityTaskRegistered = false;
            }
            BandwidthEstimator estimator = releasingPlayer.bandwidthMeter;
            AnalyticsHub meterAnalytics = releasingPlayer.analytics;
            ((DefaultBandwidthEstimator) estimator).eventDispatcher.removeListener(meterAnalytics);
            // Cues are cleared and player set to null last, which marks the release as done for
            // onResume and a later releasePlayer call.
            releasingPlayer.currentCues = Collections.emptyList();
            player = null;
        }

    }

    /**
     * Builds the file from the static downloadedFile, so callers must confirm it is non-null
     * first, as onClick does.
     */
    public void shareDownloadedFile(String videoUrl){

        File file = new File(String.valueOf(downloadedFile));
        Uri ImageUri;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            ImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            ImageUri = Uri.parse(new StringBuilder("file://").append(file.getAbsolutePath()).toString());
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("Download this app touch on below link: \n\n https://play.google.com/store/apps/details?id=")
                .append(getPackageName())
                .toString()
        );
        shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
        shareIntent.setType("video/*");
        // Lets the receiving app read the content URI for the duration of the share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Video File"));
    }

    /**
     * Checks that WhatsApp is installed before building the intent; setPackage then limits the
     * chooser to that app.
     */
    public  void shareToWhatsApp(String videoPath){


        if(NetworkUtils.isAppInstalled(this, "com.whatsapp")){

            File file = new File(videoPath);
            Uri ImageUri;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                ImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            } else {
                ImageUri = Uri.parse(new StringBuilder("file://").append(file.getAbsolutePath()).toString());
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("Download this app touch on below link: \n\n https://play.google.com/store/apps/details?id=")
                    .append(getPackageName())
                    .toString()
            );
            shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
            shareIntent.setType("video/*");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Video File"));

        }else{

            Toast.makeText(this, "WhatsApp not found", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Example: URL "videos/my clip.mp4" with title "Funny..Clip". Spaces become %20, the text from
     * the last dot is ".mp4", and the title with ".." removed is "FunnyClip". The local name is
     * therefore "FunnyClip.mp4". If that file exists it is played, otherwise the original URL is
     * parsed as the source. The URL must contain a dot. A null or empty URL finishes the activity
     * and leaves mediaUri unchanged.
     */
    public void loadCurrentVideo(){

        // save all the info about currently Playing Video
        currentVideoUrl = videoList.get(videoIndex).url;

        String currentStringUri = currentVideoUrl;

        if(currentStringUri!=null && !currentStringUri.equals("")) {

            String newToMatch = currentStringUri.replace(" ", "%20");

            int lastIndex = newToMatch.lastIndexOf(".");

            String currentString = newToMatch.substring(lastIndex);

            String replaceStr = videoList.get(videoIndex).title.replace("..", "");
            String filePath = replaceStr + currentString;

            if(NetworkUtils.getDownloadFile(filePath).exists()) {

               downloadedFile = NetworkUtils.getDownloadFile(videoList.get(videoIndex).title.replace("..", "") + currentString);

            }else {

               downloadedFile = null;
            }

            if(downloadedFile!=null) {

              mediaUri = Uri.fromFile(downloadedFile);

            }else{

              // The remote URI is parsed from the original URL; the %20 form is only used to find
              // the extension.
              mediaUri = Uri.parse(videoList.get(videoIndex).url);
            }

        } else {

            finish();
        }

    }

    @Override
    public void onBackPressed() {

        ExitHandler.onExit();

        // proceed with Normal Back behaviour
        finish();
    }

    @Override
    public void onClick(View v) {

        // The click animation is set before the network check, so it runs even when the action is
        // refused.
        v.setAnimation(NetworkUtils.getClickAnimation(this));

        // Every button, including close and menu, acts only when a network is available; otherwise
        // control falls through to the error at the end.
        if(NetworkUtils.isNetworkAvailable(this)) {

            Log.d("xxxx......", new StringBuilder("onClick.............v...DownloadedFile :: ").append(downloadedFile).toString());
            Log.d("xxxx......", "onClick.............v...videoIndex :: "+videoIndex);

            // Click on Download Button
            if(v.getId() == R.id.fabDownload) {

                if (NetworkUtils.isNetworkAvailable(this)) {

                    // Download state is refreshed before downloadedFile is read, so an existing
                    // download is reported instead of offered again.
                    DownloadHelper.refreshDownloadState(videoList, videoIndex);

                    if (downloadedFile != null) {
                        NetworkUtils.showMessage(this, "Your video already downloaded!");
                        return;
                    }

                    // Marks the pending action as a download before the dialog opens; the confirm
                    // and cancel listeners get this activity and act on that choice.
                    pendingAction = 8;

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Are you sure you want to download this Video ?");
                    String i = videoList.get(videoIndex).title;
                    alertDialog.setMessage(i);
                    DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
                    alertDialog.setPositiveButton("Download", confirmListener);

                    DeleteCancelListener cancelListener = new DeleteCancelListener(this);
                    alertDialog.setNegativeButton("Cancel", cancelListener);
                    AlertDialog alert = alertDialog.create();

                    alert.show();

                    // getButton returns the dialog buttons only after show, so the colours are set
                    // afterwards.
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    return;
                }
                NetworkUtils.showNetworkError(this);
            }

            // Click on Share button
            if(v.getId() == R.id.fabShare){

                // shareAction is recorded before the network check, so it holds the last button
                // pressed even if sharing does not start.
                shareAction = 1;

                if (NetworkUtils.isNetworkAvailable(this)) {

                    if(downloadedFile!=null) {

                        shareFile(downloadedFile);
                        return;
                    }

                    // A saved video's url is its file path.
                    if(listType.equals("Download_11")){

                        shareFile(new File(videoList.get(videoIndex).url));
                        return;
                    }

                    DownloadHelper.refreshDownloadState(videoList, videoIndex);
                    Log.d("xxxx......", "onClick.............fabShare...DownloadedFile :: " + downloadedFile);

                    if(downloadedFile!=null) {

                        shareDownloadedFile(String.valueOf(downloadedFile));
                        return;
                    }

                    // No local copy exists yet: pendingAction 1 marks the share for when the
                    // download ends, and completed is reset before the new download is prepared
                    // and started.
                    pendingAction = 1;

                    DownloadHelper.completed = false;

                    DownloadHelper.prepareDownload(videoList, videoIndex);
                    DownloadHelper.startDownload(videoList, videoIndex);
                    return;
                }
                NetworkUtils.showNetworkError(this);
            }

            // Click on WhatsApp button
            if(v.getId() == R.id.fabWhatsApp){

                shareAction = 2;

                if (NetworkUtils.isNetworkAvailable(this)) {

                    if(!NetworkUtils.isAppInstalled(this, "com.whatsapp")){

                        Toast.makeText(this, "WhatsApp not found", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Items in the downloaded list have their url passed straight to
                    // shareToWhatsApp as a file path.
                    if(listType.equals("Download_11")){

                        shareToWhatsApp(String.valueOf(videoList.get(videoIndex).url));
                        return;
                    }

                    Log.d("xxxx......", new StringBuilder("onClick.............fabWhatsApp...DownloadedFile :: ").append(downloadedFile).toString());

                    DownloadHelper.refreshDownloadState(videoList, videoIndex);

                    if (downloadedFile != null) {

                        shareToWhatsApp(String.valueOf(downloadedFile));
                        return;
                    }

                    // As with share, pendingAction 2 records a WhatsApp share to follow the
                    // download, and completed is reset before it starts.
                    pendingAction = 2;

                    DownloadHelper.completed = false;

                    DownloadHelper.prepareDownload(videoList, videoIndex);
                    DownloadHelper.startDownload(videoList, videoIndex);
                    return;
                }
                NetworkUtils.showNetworkError(this);
            }

            // Click on Close Button of Fullscreen
            if(v.getId() == R.id.fabClose){
                finish();
                return;
            }

            // Click on Menu Button
            if (v.getId() == R.id.menu_button){

                // The popup is filled from R.menu.my_menu, and ShareMenuListener handles item
                // clicks with this activity.
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.getMenuInflater().inflate(R.menu.my_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new ShareMenuListener(this));
                popupMenu.show();
                return;

            }

        }

        // Reached when there is no network, or when a clicked view matched no branch that returns.
        NetworkUtils.showNetworkError(this);

    }

    /**
     * Shares the given file with the same URI rules as shareDownloadedFile; the file must not be
     * null.
     */
    public void shareFile(File videoFile){

        Uri ImageUri;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            ImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile);
        } else {
            ImageUri = Uri.parse(new StringBuilder("file://").append(videoFile.getAbsolutePath()).toString());
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("Download this app touch on below link: \n\n https://play.google.com/store/apps/details?id=")
                .append(getPackageName())
                .toString()
        );
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Video File"));
    }

}
