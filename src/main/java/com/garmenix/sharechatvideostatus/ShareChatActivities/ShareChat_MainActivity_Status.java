/*
 * Main screen with a tab bar bound to a ViewPager of fragments. onCreate sets up the toolbar and
 * requests permission when missing. It then creates a folder named after the app, with an Image
 * subfolder, in external storage, builds the tabs, and stores a date string under "IsLatter" in
 * preferences. Tab taps and page swipes are kept in step by two listeners. A "hello" intent extra
 * moves the pager to item 4 on resume or on a new intent. Back returns to the first page before it
 * exits.
 */
package com.garmenix.sharechatvideostatus.ShareChatActivities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import prefs.PreferenceUtils;

import download.DownloadHelper;

import adapters.CategoryFragment;
import adapters.HomeFragment;
import adapters.LanguageCategoryFragment;
import adapters.VideoListFragment;

import utils.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garmenix.sharechatvideostatus.R;
import com.garmenix.sharechatvideostatus.SplashLaunchActivity;

import java.io.File;

public class ShareChat_MainActivity_Status extends AppCompatActivity {
    /**
     * Set from the app_name string resource in onCreate; it names the folder in external storage.
     */
    public static String downloadDirName;
    /**
     * Image subfolder inside the download folder, created if absent.
     */
    public static File imageDir;
    public Context context;
    public static String[] tabTitles;
    public Toolbar toolbar;

    public static String queryText = "";

    public static int maxTabs = 5;

    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public static int tabIndex = 0;

    public static int pageIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SplashLaunchActivity.setupScreen(this);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (!NetworkUtils.hasPermission(this)) {
            NetworkUtils.requestPermission(this);
        }
        DownloadHelper downloadHelper = new DownloadHelper(this);
        downloadDirName = this.getResources().getString(R.string.app_name);
        // mkdirs returns false when the folder already exists as well as on failure; in either
        // case mkdir is tried once more.
        File f = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + downloadDirName);
        Log.e("HHHH....hh.......", "DIRECTORY_DOWNLOAD :::: " + downloadDirName);
        if (!f.mkdirs()) {
            f.mkdir();
        }
        imageDir = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + downloadDirName + File.separator + "Image");
        Log.e("HHHH....hh.......", "myDir :::: " + imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupTabs();
        // The date string comes from NetworkUtils.formatDate with the dd/MM/yyyy pattern; commit
        // writes it synchronously, unlike apply.
        String date = NetworkUtils.formatDate("dd/MM/yyyy", "");
        SharedPreferences.Editor editor = PreferenceUtils.getPrefs(context).edit();
        editor.putString("IsLatter", date);
        editor.commit();

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Android does not replace getIntent() with this intent unless setIntent is called, so
        // onResume keeps reading the launching intent.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String name = extras.getString("hello");
            Log.d("dddd....", ".onResume.............onNewIntent :: name : " + name);
            if (name != null) {
                viewPager.setCurrentItem(4);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadHelper downloadHelper = new DownloadHelper(this);

        // Checks the intent that started the activity, so a launch carrying "hello" moves the
        // pager on every resume.
        String name = getIntent().getStringExtra("hello");
        Log.d("dddd....", ".onResume.............name : " + name);
        if (name != null) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * The loop runs over five slots, but only indexes 0 to 3 add a tab, so four tabs exist; the
     * fourth is labelled "My Download".
     */
    public void setupTabs() {
        tabTitles = new String[5];
        tabTitles[0] = "Home";
        tabTitles[1] = "Category";
        tabTitles[2] = "Languages";
        tabTitles[3] = "My";

        for (int index = 0; index < tabTitles.length; index++) {

            if (index == 0) {
                tabLayout.addTab(tabLayout.newTab().setText("Home"));

            } else if (index == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Category"));

            } else if (index == 2) {
                tabLayout.addTab(tabLayout.newTab().setText("Languages"));

            } else if (index == 3) {
                tabLayout.addTab(tabLayout.newTab().setText("My Download"));

            }
        }

        // With four pages and a limit of three on each side, every page stays alive once created.
        viewPager.setOffscreenPageLimit(3);


        // The page count is read from the tab layout, so this must come after the tabs are added,
        // which gives four pages.
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(pagerAdapter);
        // Swipes update the selected tab, and the listener below sends tab taps to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

    }


    @Override
    public void onBackPressed() {

        // From any page except the first, back goes to page 0; only a second back on page 0
        // finishes the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            finish();
            // Runs after finish() is requested.
            ExitHandler.onExit();
        }
    }

    /**
     * The state pager adapter asks getItem for a new fragment whenever a page must be created, so
     * fragments keep no state in this adapter.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public int tabCount;

        public TabPagerAdapter(ShareChat_MainActivity_Status activity, FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives HomeFragment, 1 LanguageCategoryFragment, 2 CategoryFragment, and
            // any other position VideoListFragment.
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new LanguageCategoryFragment();
                case 2:
                    return new CategoryFragment();
                default:
                    return new VideoListFragment();
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }


    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        public final ShareChat_MainActivity_Status activity;

        public TabSelectedListener(ShareChat_MainActivity_Status activity) {
            this.activity = activity;
        }

        /**
         * An exception from setCurrentItem is printed and the tab change is otherwise ignored.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                activity.viewPager.setCurrentItem(tab.getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
