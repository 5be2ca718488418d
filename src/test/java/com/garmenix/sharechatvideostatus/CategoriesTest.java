/*
 * Checks both ways the main screen opens ShareChat_Category_Status, against the served data. One
 * is the category tab's eight-entry list; the other is the four language boxes. Each passes a
 * catname and an is_lang flag. Further tests cover the category screen: it pages on scroll, shows
 * a retry button on failure or offline, and opens the player on a tapped item. Throughout, the
 * file checks ShareChat_MainActivity_Status.tabIndex, which AppHarness resets to 1 before each
 * test.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryFragment;
import adapters.LanguageCategoryFragment;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_Category_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CategoriesTest extends AppHarness {

    private static ShareChat_Category_Status shown(ShareChat_Category_Status cat, int count) {
        // Waiting for an exact item count, not just an adapter, is how a test tells that a further
        // page has been appended.
        until(() -> cat.recyclerView.getAdapter() != null && cat.recyclerView.getAdapter().getItemCount() == count);
        return cat;
    }

    private ShareChat_Category_Status category(String id, String isLang) {
        return open(ShareChat_Category_Status.class, new Intent(app, ShareChat_Category_Status.class)
                .putExtra("catname", id).putExtra("is_lang", isLang));
    }

    @Test
    public void categoryTabOpensCategoryByArtistId() {
        ShareChat_MainActivity_Status main = startMain();
        RecyclerView list = page(main, LanguageCategoryFragment.class).recyclerView;
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Love & Romantic", text(at(list, 0), R.id.title));
        assertEquals("Cover", text(at(list, 7), R.id.title));
        ImageView icon = at(list, 7).findViewById(R.id.icon);
        // Waits until the icon's drawable is no longer the placeholder, meaning the real image has
        // been set.
        until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.img_no_image_);

        ShareChat_MainActivity_Status.tabIndex = 0; // a maxTabs-th open: through the ad start
        click(at(list, 2));
        // Each open adds one to the counter in these tests: 0 to 1 here, 5 to 9 over four opens
        // and 10 to 11 below.
        assertEquals(1, ShareChat_MainActivity_Status.tabIndex);
        // peek leaves the intent queued, so next() can still take it and open the screen.
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertEquals("5", sent.getStringExtra("catname"));
        assertEquals("yes", sent.getStringExtra("is_lang"));
        // Category 5 serves two statuses; view counts show as the number followed by " Views".
        RecyclerView items = shown(next(main, ShareChat_Category_Status.class), 2).recyclerView;
        assertEquals("Party All Night", text(at(items, 0), R.id.tv_title));
        assertEquals("4457 Views", text(at(items, 1), R.id.tv_viewcounts));
    }

    @Test
    public void languagesTabOpensCategoryByCategoryIdAndPages() {
        ShareChat_MainActivity_Status main = startMain();
        CategoryFragment langs = page(main, CategoryFragment.class);
        View[] boxes = {langs.langEnglishLayout, langs.langHindiLayout, langs.langGujaratiLayout, langs.langPunjabiLayout};
        String[] ids = {"1", "4", "2", "6"};
        Intent hindi = null;
        ShareChat_MainActivity_Status.tabIndex = 5;
        for (int k = 0; k < 4; k++) {
            click(boxes[k]);
            // Taking each start off the queue right away makes sure the next click's intent is the
            // one checked.
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(ShareChat_Category_Status.class.getName(), sent.getComponent().getClassName());
            assertEquals(ids[k], sent.getStringExtra("catname"));
            assertEquals("no", sent.getStringExtra("is_lang"));
            if (k == 1) hindi = sent;
        }
        assertEquals(9, ShareChat_MainActivity_Status.tabIndex);

        // Category 4 has 9 statuses: page 2 loads when the list is scrolled to its end.
        ShareChat_Category_Status cat = shown(open(ShareChat_Category_Status.class, hindi), 6);
        RecyclerView items = cat.recyclerView;
        // After 5 pixels the list can still scroll down, so no new page is asked for.
        items.scrollBy(0, 5);
        assertEquals("a scroll short of the end asks for no page", 1, cat.page);
        // 10000 pixels reaches the end, which advances the page and appends the remaining three
        // statuses: 6 plus 3 makes 9.
        items.scrollBy(0, 10000);
        shown(cat, 9);
        // Titles are shown as served, with ".." kept; only local file names drop it.
        assertEquals("Funny..Clip", text(at(items, 0), R.id.tv_title));
        assertEquals("Cool Shades", text(at(items, 6), R.id.tv_title));
    }

    @Test
    public void failureShowsRetryThatLoadsAndOfflineShowsRetry() {
        // A data file that does not exist makes the request fail, and the screen answers with a
        // toast and the retry button.
        useData("missing.json");
        ShareChat_Category_Status cat = category("4", "no");
        until(() -> cat.btnRetry.getVisibility() == View.VISIBLE);
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());
        // Clearing the property before the retry lets the next request get the normal data.
        System.clearProperty("stub.data");
        click(cat.btnRetry);
        assertEquals("Funny..Clip", text(at(shown(cat, 6).recyclerView, 0), R.id.tv_title));

        offline();
        // Two opens show that every offline open shows retry, not only the first, and that none of
        // them sets an adapter.
        for (int open = 0; open < 2; open++) {
            ShareChat_Category_Status off = category("4", "no");
            assertEquals("every offline open shows retry", View.VISIBLE, off.btnRetry.getVisibility());
            assertNull(off.recyclerView.getAdapter());
        }
    }

    @Test
    public void itemTapOpensPlayerOnIt() {
        ShareChat_Category_Status cat = shown(category("5", "yes"), 2);
        click(at(cat.recyclerView, 1));
        assertEquals("Wedding Dance", title(next(cat, ShareChat_VideoPlayerActivity.class)));
        assertEquals(2, ShareChat_MainActivity_Status.tabIndex);

        ShareChat_MainActivity_Status.tabIndex = 10;
        click(at(cat.recyclerView, 0));
        assertEquals("Party All Night", title(next(cat, ShareChat_VideoPlayerActivity.class)));
        assertEquals(11, ShareChat_MainActivity_Status.tabIndex);
    }
}
