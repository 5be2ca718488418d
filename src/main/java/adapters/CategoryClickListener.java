/*
 * Opens ShareChat_Category_Status for a tapped language category. It passes the id at the same
 * position in the fragment's categoryIds under "catname", and "yes" under "is_lang". When tabIndex
 * is a multiple of maxTabs the launch goes through SplashLaunchActivity.startActivityWithAd;
 * other taps start directly. tabIndex grows by one either way.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final LanguageCategoryFragment.CategoryAdapter holder;
    public final int position;

    public CategoryClickListener(LanguageCategoryFragment.CategoryAdapter categoryAdapter, int i) {

        holder = categoryAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(holder.fragment.getActivity(), ShareChat_Category_Status.class);
        intent.putExtra("catname", holder.fragment.categoryIds.get(position));
        intent.putExtra("is_lang", "yes");


        if (ShareChat_MainActivity_Status.tabIndex % ShareChat_MainActivity_Status.maxTabs == 0) {
            ShareChat_MainActivity_Status.tabIndex++;
            SplashLaunchActivity.startActivityWithAd(holder.fragment.getActivity(), intent);
        } else {
            ShareChat_MainActivity_Status.tabIndex++;
            holder.fragment.startActivity(intent);
        }

    }
}
