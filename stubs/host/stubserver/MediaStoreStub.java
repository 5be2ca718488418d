// Stands in for Android's media store provider (authority "media"), which Robolectric lacks.
// Answers content://media/external/video/media queries from the video files really on the
// device's external storage. Tests register it with
// Robolectric.setupContentProvider(MediaStoreStub.class, "media").
package stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MediaStoreStub extends ContentProvider {

    // The columns filled when no projection is given.
    static final String[] ALL = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    // Selection: none, or "_data like ?" with one argument (SQL LIKE: % and _, ignoring case).
    // Rows come newest modified first, whatever the sort order asked.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPath().startsWith("/external/video/media")) return null;
        Pattern like = null;
        if (selection != null) {
            if (!selection.trim().toLowerCase(Locale.ROOT).matches("_data\\s+like\\s+\\?")) {
                // Other selections throw here, while the real media store takes general SQL
                // selections.
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            like = likePattern(selectionArgs[0]);
        }
        List<File> files = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), files);
        files.sort(Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getPath));

        String[] cols = projection != null ? projection : ALL;
        MatrixCursor c = new MatrixCursor(cols);
        long id = 0;
        for (File f : files) {
            if (like != null && !like.matcher(f.getAbsolutePath()).matches()) continue;
            // Ids are counted afresh in each query, in listing order, so a file's _ID can change
            // between queries; the real store keeps one id per row.
            id++;
            Object[] row = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) row[i] = value(cols[i], f, id);
            c.addRow(row);
        }
        return c;
    }

    static Object value(String col, File f, long id) {
        String name = f.getName();
        switch (col) {
            case MediaStore.Video.Media._ID: return id;
            case MediaStore.Video.Media.DISPLAY_NAME: return name;
            case MediaStore.Video.Media.TITLE: return name.substring(0, name.lastIndexOf('.'));
            case MediaStore.Video.Media.DATE_ADDED:
            case MediaStore.Video.Media.DATE_MODIFIED: return f.lastModified() / 1000;
            case MediaStore.Video.Media.DATA: return f.getAbsolutePath();
            case MediaStore.Video.Media.MIME_TYPE: return mime(name);
            case MediaStore.Video.Media.SIZE: return f.length();
            default: return null;
        }
    }

    static void walk(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) walk(f, out);
            else if (mime(f.getName()) != null) out.add(f);
        }
    }

    // Video files only, by extension.
    static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "avi": return "video/avi";
            case "mov": return "video/quicktime";
            default: return null;
        }
    }

    static Pattern likePattern(String like) {
        StringBuilder re = new StringBuilder();
        for (char ch : like.toCharArray()) {
            if (ch == '%') re.append(".*");
            else if (ch == '_') re.append('.');
            else re.append(Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back, where the real store adds a row and returns its
        // uri.
        return null;
    }

    // The app deletes the file itself; the list is read from the files.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is returned, where the real store deletes matching rows and
        // returns their count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
