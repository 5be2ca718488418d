/*
 * Robolectric tests of the main activity. They check the four tab titles, tabs and pager following
 * each other both ways, and the startup work: the Video Status/Image folder, today's date in
 * IsLatter as dd/MM/yyyy, and a storage permission request. Back presses return to Home before
 * finishing. A second test launches with storage already granted and a hello extra.
 */
package com.garmenix.sharechatvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.garmenix.sharechatvideostatus.ShareChatActivities.ShareChat_MainActivity_Status;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.PreferenceUtils;

public class MainScreenTest extends AppHarness {

    @Test
    public void tabsFollowThePagerAndBackReturnsHomeThenExits() {
        ShareChat_MainActivity_Status main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        String[] titles = {"Home", "Category", "Languages", "My Download"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());

        assertTrue(new File(Environment.getExternalStorageDirectory(), "Video Status/Image").isDirectory());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), PreferenceUtils.getPrefs(app).getString("IsLatter", null));
        // Write storage is the second permission in the request, at index 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);

        // From tab 3 the first back only returns the pager to Home; the second, from Home,
        // finishes the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void grantedStorageIsNotAskedForAndHelloOpensTheLastTab() {
        // Granted before launch so the activity sees it when created and asks for nothing.
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareChat_MainActivity_Status main = open(ShareChat_MainActivity_Status.class, new Intent(app, ShareChat_MainActivity_Status.class).putExtra("hello", "x"));
        assertNull(shadowOf(main).getLastRequestedPermission());
        // The hello extra opens the last tab, My Download at index 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
