/*
 * Builds a screen of four language boxes that each open the category status list. onCreateView
 * inflates the layout, hands the close button and background views to SplashLaunchActivity
 * helpers, fills categories and makes this fragment the click listener for all four boxes. onClick
 * picks a category value by box and puts it in the intent as "catname", with "is_lang" set to
 * "no". It then reads and bumps the static tabIndex on ShareChat_MainActivity_Status to choose
 * between startActivityWithAd and a plain startActivity. ItemClickListener advances the same
 * counter, so opens from both screens share one count.
 */
package adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

import java.util.Arrays;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    public LinearLayout langEnglishLayout;
    public LinearLayout langHindiLayout;
    public LinearLayout langPunjabiLayout;
    public LinearLayout langGujaratiLayout;
    /**
     * Values sent as "catname", picked by box in onClick: English reads index 0, Hindi 1, Gujarati
     * 2 and Punjabi 3. It is filled in onCreateView, which runs before any box can be tapped
     * because the listeners are attached there too.
     */
    public List<String> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        SplashLaunchActivity.setupCloseButton(getActivity(), (ImageView) rootView.findViewById(R.id.closeButton));
        RelativeLayout catMain = rootView.findViewById(R.id.homeMain);
        RelativeLayout internal_layout = rootView.findViewById(R.id.internal_layout);
        ImageView img_bg = rootView.findViewById(R.id.img_bg);
        SplashLaunchActivity.setupLayouts(getActivity(), catMain, internal_layout, img_bg);

        List<String> languageList = Arrays.asList("Hindi", "English", "Punjabi", "Gujarati");
        categories = Arrays.asList("1", "4", "2", "6");

        langEnglishLayout = rootView.findViewById(R.id.langEnglishBox);
        langHindiLayout = rootView.findViewById(R.id.langHindiBox);
        langGujaratiLayout = rootView.findViewById(R.id.langGujaratiBox);
        langPunjabiLayout = rootView.findViewById(R.id.langPunjabiBox);

        // One listener serves all four boxes and onClick tells them apart by view id, so each box
        // id must match one of its branches or a tap on that box does nothing.
        langEnglishLayout.setOnClickListener(this);
        langHindiLayout.setOnClickListener(this);
        langGujaratiLayout.setOnClickListener(this);
        langPunjabiLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * The four branches do the same work and differ only in the categories index they read. A view
     * id that matches none of them starts nothing and leaves tabIndex unchanged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.langEnglishBox){
            Intent catIntent = new Intent(getActivity(), ShareChat_Category_Status.class);
            catIntent.putExtra("catname", categories.get(0));
            catIntent.putExtra("is_lang", "no");

            // The counter is checked before it is bumped, so with a maxTabs of 3 the taps seen at
            // counts 0, 3 and 6 go through startActivityWithAd and those at 1, 2, 4 and 5 start
            // directly. Both paths add one, so every tap is counted.
            if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0){
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                SplashLaunchActivity.startActivityWithAd(getActivity(), catIntent);
            } else {
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                startActivity(catIntent);
            }
        } else if (view.getId() == R.id.langHindiBox){
            Intent catIntent = new Intent(getActivity(), ShareChat_Category_Status.class);
            catIntent.putExtra("catname", categories.get(1));
            catIntent.putExtra("is_lang", "no");

            if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0){
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                SplashLaunchActivity.startActivityWithAd(getActivity(), catIntent);
            } else {
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                startActivity(catIntent);
            }
        } else if (view.getId() == R.id.langGujaratiBox){
            Intent catIntent = new Intent(getActivity(), ShareChat_Category_Status.class);
            catIntent.putExtra("catname", categories.get(2));
            catIntent.putExtra("is_lang", "no");

            if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0){
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                SplashLaunchActivity.startActivityWithAd(getActivity(), catIntent);
            } else {
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                startActivity(catIntent);
            }
        } else if (view.getId() == R.id.langPunjabiBox){
            Intent catIntent = new Intent(getActivity(), ShareChat_Category_Status.class);
            catIntent.putExtra("catname", categories.get(3));
            catIntent.putExtra("is_lang", "no");

            if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0){
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                SplashLaunchActivity.startActivityWithAd(getActivity(), catIntent);
            } else {
                ShareChat_MainActivity_Status.tabIndex = ShareChat_MainActivity_Status.tabIndex + 1;
                startActivity(catIntent);
            }
        }
    }
}
