package adapters;

import androidx.fragment.app.Fragment;

import models.VideoItem;

import java.util.List;

/**
 * Holds the popular list that the player can be opened on; no screen shows it yet.
 */
public class PopularFragment extends Fragment {

    public static List<VideoItem> popularList;
}
