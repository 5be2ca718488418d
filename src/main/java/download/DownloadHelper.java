/*
 * Downloads a listed video into the app's folder on external storage and its thumbnail into
 * ShareChat_MainActivity_Status.imageDir, where VideoListAdapter reads it. The screens create a
 * DownloadHelper to hand it their context; the static calls then use it. A local copy is named
 * as the player's loadCurrentVideo names it: the title without ".." plus the url's extension.
 * When the file is there, a share that waited for it (ShareChat_VideoPlayerActivity.pendingAction
 * 1 share, 2 WhatsApp) is carried out.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;

import models.VideoItem;
import utils.HttpClient;
import utils.NetworkUtils;

import java.io.File;
import java.util.List;

public class DownloadHelper {

    public static Context context;

    /**
     * findDownloadedFile's answer: the local copy of the item it was asked about, or null.
     */
    public static File downloadedFile;

    public static boolean completed;
    public static boolean cancelled;

    /**
     * Where prepareDownload put the next download: the video and its thumbnail.
     */
    public static File videoFile, imageFile;
    public static RequestHandle request;

    public DownloadHelper(Context context) {
        DownloadHelper.context = context;
    }

    public static File getLocalFile(List<VideoItem> list, int i) {
        String url = list.get(i).url.replace(" ", "%20");
        return NetworkUtils.getDownloadFile(list.get(i).title.replace("..", "") + url.substring(url.lastIndexOf(".")));
    }

    public static void findDownloadedFile(List<VideoItem> list, int i) {
        File file = getLocalFile(list, i);
        downloadedFile = file.exists() ? file : null;
    }

    /**
     * Same as findDownloadedFile, with the answer where the player reads it.
     */
    public static void refreshDownloadState(List<VideoItem> list, int i) {
        findDownloadedFile(list, i);
        ShareChat_VideoPlayerActivity.downloadedFile = downloadedFile;
    }

    public static void prepareDownload(List<VideoItem> list, int i) {
        cancelled = false;
        completed = false;
        videoFile = getLocalFile(list, i);
        String name = videoFile.getName();
        imageFile = new File(ShareChat_MainActivity_Status.imageDir, name.substring(0, name.lastIndexOf(".")) + ".jpg");
        videoFile.getParentFile().mkdirs();
        imageFile.getParentFile().mkdirs();
    }

    public static void startDownload(List<VideoItem> list, int i) {
        NetworkUtils.showToast(context, "Downloading...");
        HttpClient.getInstance().get(list.get(i).thumbnailUrl, new FileHandler(imageFile, false));
        request = HttpClient.getInstance().get(list.get(i).url, new FileHandler(videoFile, true));
    }

    /**
     * Shares a saved video through the chooser, with the store link as text.
     */
    public static void shareFile(Context context, File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this app touch on below link: \n\n https://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Video File"));
    }

    public static void onVideoSaved(File file) {
        completed = true;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        NetworkUtils.showMessage(context, "Video downloaded: " + file.getName());

        int action = ShareChat_VideoPlayerActivity.pendingAction;
        if (action == 1 || action == 2) {
            ShareChat_VideoPlayerActivity.pendingAction = 0;
            if (!(context instanceof ShareChat_VideoPlayerActivity)) {
                shareFile(context, file);
            } else if (action == 1) {
                ((ShareChat_VideoPlayerActivity) context).shareFile(file);
            } else {
                ((ShareChat_VideoPlayerActivity) context).shareToWhatsApp(file.getPath());
            }
        }
    }

    /**
     * Writes the reply into its file; a failed or stopped download leaves no file behind.
     */
    static class FileHandler extends FileAsyncHttpResponseHandler {

        public final boolean isVideo;

        public FileHandler(File file, boolean isVideo) {
            super(file);
            this.isVideo = isVideo;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            if (cancelled && isVideo && request != null) {
                request.cancel(true);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            if (isVideo) {
                onVideoSaved(file);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            deleteTargetFile();
            if (isVideo) {
                NetworkUtils.showToast(context, "Download failed, please try again");
            }
        }

        @Override
        public void onCancel() {
            deleteTargetFile();
        }
    }
}
