/*
 * Lists saved videos with a thumbnail, a name and a menu button, and holds the actions the row
 * listeners call: sharing a file, confirming and performing a delete, and asking the media scanner
 * to recheck a file. Binding reads the static videos list, but deleteVideo works on
 * VideoListFragment.videoList. Both lists must hold the same items at the same positions for a
 * position to mean one video. Thumbnails are jpg files in ShareChat_MainActivity_Status.imageDir,
 * named after the video without its extension.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;

import models.VideoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Base name of the last row bound; every bind overwrites it.
     */
    public String currentName;
    public Context context;
    /**
     * Static, and assigned in the constructor, so the list from the most recently built adapter is
     * what every instance and VideoMenuItemListener read.
     */
    public static List<VideoItem> videos;

    public VideoListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.nameView.setText(videos.get(position).title);
        Log.d("dddd......", ".........................................name.......url :: " + videos.get(position).url);

        currentName = videos.get(position).title;

        try {
            // Example: "clip.mp4" becomes "clip", and the thumbnail is read from
            // imageDir/clip.jpg. The name must contain a dot for this substring. Only a missing
            // or unreadable thumbnail file is caught, and then img_no_image_ is shown.
            currentName = currentName.substring(0, currentName.lastIndexOf("."));
            FileInputStream in = new FileInputStream(new File(ShareChat_MainActivity_Status.imageDir, currentName + ".jpg"));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ((VideoViewHolder) holder).thumbnail.setImageBitmap(bitmap);


        } catch (IOException e) {
            e.printStackTrace();
            ((VideoViewHolder) holder).thumbnail.
                    setImageResource(R.drawable.img_no_image_);
        }

        // Listeners are recreated on every bind so each one carries the row's current position.
        videoViewHolder.menuButton.setOnClickListener(new MenuClickListener(this, position));
        videoViewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position));
    }

    /**
     * Deletes the MediaStore row and file of the entry at position, removes the entry from
     * VideoListFragment.videoList, sends scan broadcasts for its path and shows a toast. An item
     * or path of null only removes the entry. On an exception the entry stays and a toast tells
     * of the failure.
     */
    public void deleteVideo(int position) {

        try {
            VideoItem item = VideoListFragment.videoList.get(position);

            if (item == null || item.url == null) {
                // indexOf is checked before removing, because remove(-1) would throw.
                if (item != null && VideoListFragment.videoList.indexOf(item) >= 0) {
                    VideoListFragment.videoList.remove(VideoListFragment.videoList.indexOf(item));
                }

                notifyDataSetChanged();
                return;
            }
            String mFilePath = item.url;

            // Doubles single quotes so the path fits inside the quoted literal below:
            // "/sdcard/it's.mp4" becomes "/sdcard/it''s.mp4".
            String query = mFilePath.replace("'", "''");

            context.getContentResolver().delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "='" + query + "'", null);
            new File(item.url).delete();
            // The entry leaves the list only once the row and file are deleted.
            if (VideoListFragment.videoList.indexOf(item) >= 0) {
                VideoListFragment.videoList.remove(VideoListFragment.videoList.indexOf(item));
            }
            // The scan broadcasts go out after the file is deleted, so the scanner finds it gone.
            // scanVideoFile itself calls scanMedia, so this path is broadcast twice.
            scanVideoFile(item);
            scanMedia(context,new File(item.url));


            Toast.makeText(context, " Deleted Successful !! \n" + item.title, Toast.LENGTH_LONG).show();
            notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(context, "Delete failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    public void shareVideo(String str) {
        Log.d("ssss....", "shareVideo................str ::: " + str);
        Uri share_uri;
        File f = new File(str);
        if (Build.VERSION.SDK_INT > 23) {
            share_uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f);
            Log.d("ssss....", "shareVideo................f ::: " + f);

        } else {
            share_uri = Uri.parse("file://" + f.getAbsolutePath());
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String share_body = "Download this app touch on below link: \n\n https://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_body);
        shareIntent.putExtra(Intent.EXTRA_STREAM, share_uri);
        shareIntent.setType("video/*");
        // Lets the receiving app read the content Uri through this grant.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Video File"));
    }

    /**
     * Shows a Delete/Cancel dialog titled with the video's name, with VideoDeleteListener given
     * this adapter and the position, and VideoDeleteCancelListener given this adapter. The buttons
     * are coloured colorPrimary after show().
     */
    public void confirmDelete(String title, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Are you sure you want to delete ?");
        builder.setMessage(title);

        VideoDeleteListener deleteConfirmListener = new VideoDeleteListener(this, i);
        builder.setPositiveButton("Delete", deleteConfirmListener);

        VideoDeleteCancelListener deleteCancelListener = new VideoDeleteCancelListener(this);
        builder.setNegativeButton("Cancel", deleteCancelListener);

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_video, parent, false);

        return new VideoViewHolder(view);


    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;
        public ImageView menuButton;

        public VideoViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            menuButton = (ImageView) view.findViewById(R.id.menuButton);
            nameView = (TextView) view.findViewById(R.id.name);
            TextView descriptionView = (TextView) view.findViewById(R.id.description);
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media scanner rechecks
     * that path. Any exception is printed and ignored.
     */
    public void scanMedia(Context context, File fileName) {
        Log.d("nnnnn.....", ".......scanMedia....................");
        try {
            Intent scanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri = Uri.fromFile(fileName);
            scanIntent.setData(fileUri);
            context.sendBroadcast(scanIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the item's path in a File and forwards it to scanMedia with the adapter's context.
     */
    public final void scanVideoFile(VideoItem video) {
        Log.d("nnnnn.....", ".......editMetadata....................");
        File mFile = new File(video.url);
        Log.d("nnnnn.....", ".......scanMedia.......editMetadata............." + mFile);
        scanMedia(context, mFile);
    }

}
