/*
 * Shows a single image whose URI arrives as the "imageId" intent extra, using the image loader and
 * display options held in static fields of MainActivity. In onCreate the layout is set, the
 * toolbar is installed as the support action bar, the image load is started, and a banner ad is
 * added to the footer and requested. The action bar is then tinted with MainActivity.mColorId. The
 * Up button closes the screen with no transition animation, and onDestroy releases the banner.
 */
package com.landetia.apps.makeup;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageProfile extends AppCompatActivity {
    ImageView mImageView;
    Toolbar mToolbar;

    private AdView myAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_profile);
        // The lookups only work after setContentView has inflated the layout; before that,
        // findViewById finds nothing.
        mImageView = findViewById(R.id.imageView1);
        // Initiate toolbar
        mToolbar = findViewById(R.id.toolbar);
        // Set toolbar as the ActionBar
        setSupportActionBar(mToolbar);
        

        // Get ActionBar and set title and home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran above;
        // calling it before that would yield no action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        // The load runs asynchronously, and the loader fills mImageView when the bitmap is ready.
        MainActivity.imageLoader.displayImage(getIntent().getStringExtra("imageId"),mImageView,MainActivity.options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                switch (failReason.getType()) {
                    default:
                        break;
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


            }
        });
        // The banner is built in code rather than in the layout, with the fixed AdSize.BANNER
        // format.
        myAdView = new AdView(this);
        myAdView.setAdSize(AdSize.BANNER);
        myAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layout = findViewById(R.id.footer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Index 0 puts the banner before any views the footer already holds.
        layout.addView(myAdView, 0, params);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);
        // The tint is the color value stored in MainActivity, so every screen shares the same
        // action bar color.
        changeColor(MainActivity.mColorId);

    }

    private void changeColor(int newColor) {

        // newColor is a packed ARGB value, not a resource id.
        ColorDrawable colorDrawable = new ColorDrawable(newColor);

        // Transparent layer
        ColorDrawable transparentLayer = new ColorDrawable(getResources().getColor(android.R.color.transparent));

        // Layer the new color under a transparent drawable
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = colorDrawable;
        arrayDrawable[1] = transparentLayer;

        // LayerDrawable draws index 0 first and index 1 over it, so the transparent top layer
        // leaves only the chosen color visible.
        LayerDrawable ld = new LayerDrawable(arrayDrawable);

        getSupportActionBar().setBackgroundDrawable(ld);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // overridePendingTransition must come right after finish to replace the exit
                // animation; passing 0, 0 means no animation.
                finish();
                overridePendingTransition(0, 0);
                break;
        }

        // Home is also passed on to the base handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner, so it no longer holds this finished screen.
        myAdView.destroy();
        // The banner is destroyed before the activity's own teardown.
        super.onDestroy();
    }
}
