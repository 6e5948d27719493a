/*
 * Shows one of seven picture galleries as a vertical list, starting with the first, and switches
 * gallery from the options menu. onCreate fills the shared static image loader, display options
 * and primary colour before showGallery(0) builds the first adapter. A menu item's id is its index
 * in R.array.galleries, and showGallery uses that same index for GALLERIES, so the two must keep
 * the same length and order. isTimeToADD keeps one timestamp for all instances to space
 * interstitials.
 */
package com.landetia.apps.makeup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so every onCreate overwrites these for all readers, and they outlive the activity
     * that set them.
     */
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    public static int mColorId;
    public static InterstitialAd mInterstitial;

    // Minutes between two interstitials.
    static final int AD_INTERVAL = 3;
    /**
     * Second precision: a stored time loses its milliseconds, so a gap is measured from the start
     * of the stamped second and can count up to 999 ms more than really passed.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // When the last interstitial was due, as DATE_FORMAT writes it; null until the first tap.
    static String mLastAdTime;

    // The galleries in the order of R.array.galleries.
    private static final String[][] GALLERIES = {Constants.IMAGES[0], Constants.IMAGES[1], Constants.IMAGES[2],
            Constants.IMAGES[3], Constants.IMAGES[4], Constants.lips, Constants.hwajeb};

    Toolbar mToolbar;
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mColorId = getResources().getColor(R.color.primary);

        imageLoader = ImageLoader.getInstance();
        // When the activity is recreated, the loader is already initialised, and this call leaves
        // its first configuration in place.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        options = DisplayImageOptions.createSimple();

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        showGallery(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] names = getResources().getStringArray(R.array.galleries);
        for (int i = 0; i < names.length; i++) {
            // The item id and order are the index i, which onOptionsItemSelected passes straight
            // to showGallery.
            menu.add(Menu.NONE, i, i, names[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showGallery(item.getItemId());
        return true;
    }

    private void showGallery(int position) {
        // A position outside the name array or GALLERIES throws ArrayIndexOutOfBoundsException.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.galleries)[position]);
        mRecyclerView.setAdapter(new RecyclerAdapter(GALLERIES[position], this));
    }

    /**
     * True on the first call, then false until AD_INTERVAL minutes have passed since the last true.
     */
    public static boolean isTimeToADD() throws ParseException {
        long now = System.currentTimeMillis();
        // With AD_INTERVAL 3 the limit is 180000 ms, so a stamp of 12:00:00 gives false until
        // 12:03:00. If parsing fails, ParseException escapes and mLastAdTime is left as it was. A
        // stamp later than now gives a negative gap and so false.
        if (mLastAdTime != null && now - DATE_FORMAT.parse(mLastAdTime).getTime() < AD_INTERVAL * 60 * 1000L) {
            return false;
        }
        // Only a true result moves the stamp, so repeated false calls never push the next ad
        // further away.
        mLastAdTime = DATE_FORMAT.format(new Date(now));
        return true;
    }
}
