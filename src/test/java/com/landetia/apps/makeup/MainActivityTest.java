/*
 * Drives MainActivity and ImageProfile under Robolectric. It covers the first gallery, menu
 * switching, tapping a card to open ImageProfile, the Up action, an unknown picture and
 * interstitial timing. Each test clears the static ad state, because those statics can outlive one
 * activity, and then builds a fresh activity and runs its main looper dry. Pictures arrive
 * asynchronously, so checks on an ImageView go through awaitDrawable. Interstitials are observed
 * through MainActivity.mInterstitial and the log line the ad class writes when shown.
 */
package com.landetia.apps.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Without this reset, a stamp or ad left by an earlier test in the same class could
        // suppress the interstitial here.
        MainActivity.mLastAdTime = null;
        MainActivity.mInterstitial = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before any test looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsFirstGallery() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Makeup", toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Constants.IMAGES[0].length, list.getAdapter().getItemCount());
        // A BitmapDrawable shows that the first picture was decoded and set on the card's view.
        assertTrue(awaitDrawable(card(0).mImageView) instanceof BitmapDrawable);
    }

    @Test
    public void menuShowsChosenGallery() {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // There is one item per gallery name. Item 5 has id 5, which showGallery maps to
        // GALLERIES[5], the lips array.
        assertEquals(7, menu.size());
        assertTrue(menu.performIdentifierAction(menu.getItem(5).getItemId(), 0));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Constants.lips.length, list.getAdapter().getItemCount());
        assertEquals("Lips", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void tapOpensPictureInImageProfile() {
        // Card 1 of the first gallery, so the extra must be the second uri of IMAGES[0].
        card(1).mImageView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProfile.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.IMAGES[0][1], intent.getStringExtra("imageId"));

        // Robolectric only records the started intent, so the test builds ImageProfile from it by
        // hand.
        ImageProfile profile = Robolectric.buildActivity(ImageProfile.class, intent).setup().get();
        assertTrue(awaitDrawable(profile.mImageView) instanceof BitmapDrawable);
        LinearLayout footer = profile.findViewById(R.id.footer);
        assertTrue(footer.getChildAt(0) instanceof AdView);
        assertEquals(activity.getResources().getColor(R.color.primary), MainActivity.mColorId);
        LayerDrawable bar = (LayerDrawable) profile.mToolbar.getBackground();
        // Layer 0 is the bottom layer of the toolbar background. It must be the plain colour
        // MainActivity stored from R.color.primary.
        assertEquals(MainActivity.mColorId, ((ColorDrawable) bar.getDrawable(0)).getColor());
    }

    @Test
    public void upFinishesImageProfile() {
        Intent intent = new Intent(activity, ImageProfile.class).putExtra("imageId", Constants.lips[0]);
        ImageProfile profile = Robolectric.buildActivity(ImageProfile.class, intent).setup().get();
        // android.R.id.home is the item id of the Up button.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void unknownPictureLeavesImageProfileEmpty() {
        // Resource id 1 names no app resource, so the picture cannot load. The profile must still
        // stay open.
        Intent intent = new Intent(activity, ImageProfile.class).putExtra("imageId", "drawable://1");
        ImageProfile profile = Robolectric.buildActivity(ImageProfile.class, intent).setup().get();
        // Null after the full wait means loading ended without setting any drawable.
        assertNull(awaitDrawable(profile.mImageView));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void firstTapShowsInterstitialAndSecondAtOnceDoesNot() {
        // setUp cleared mLastAdTime, so this first tap is expected to create an interstitial.
        card(0).mImageView.performClick();
        InterstitialAd first = MainActivity.mInterstitial;
        assertNotNull(first);
        // loadAd reports success through a post to the main looper, so onAdLoaded work and the log
        // checked below happen only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream()
                .anyMatch(log -> log.msg.contains("shown")));

        card(0).mImageView.performClick();
        // Same object: the second tap within AD_INTERVAL created no new interstitial.
        assertSame(first, MainActivity.mInterstitial);
    }

    @Test
    public void interstitialComesAgainOnlyAfterInterval() throws Exception {
        assertTrue(MainActivity.isTimeToADD());
        assertFalse(MainActivity.isTimeToADD());
        // With AD_INTERVAL 3 this is 120 s back, under the 180 s limit, so the call gives false.
        MainActivity.mLastAdTime = minutesAgo(MainActivity.AD_INTERVAL - 1);
        assertFalse(MainActivity.isTimeToADD());
        // Exactly 180 s back, and truncating to the second only widens the gap, so the gap is at
        // least 180000 ms and the call gives true.
        MainActivity.mLastAdTime = minutesAgo(MainActivity.AD_INTERVAL);
        assertTrue(MainActivity.isTimeToADD());
    }

    @Test
    public void unreadableAdTimeStillOpensPicture() {
        // An unparsable stamp makes isTimeToADD throw ParseException. The test expects the tap to
        // skip the ad and still start ImageProfile.
        MainActivity.mLastAdTime = "not a date";
        card(0).mImageView.performClick();
        assertNull(MainActivity.mInterstitial);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String minutesAgo(int minutes) {
        // Uses MainActivity's own pattern, so the result parses back, truncated to whole seconds.
        return MainActivity.DATE_FORMAT.format(new Date(System.currentTimeMillis() - minutes * 60 * 1000L));
    }

    private RecyclerAdapter.ViewHolder card(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Gives null for a position the list has not bound, and callers then fail with
        // NullPointerException.
        return (RecyclerAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    // Universal Image Loader decodes on its own threads and sets the picture on the main looper.
    private static Drawable awaitDrawable(ImageView view) {
        // Polls for up to 40 rounds of 50 ms, about two seconds, and idles the main looper each
        // round so posted image sets run.
        for (int i = 0; i < 40 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle catches a result posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getDrawable();
    }
}
