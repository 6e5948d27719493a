/*
 * Backs a RecyclerView with an array of image URIs, one card per entry, and loads each image
 * through MainActivity's shared loader and options. onCreateViewHolder inflates a card row,
 * replaces the stored context with the parent's, and sets mWidth to the screen width minus 32
 * pixels. Tapping a card's image asks MainActivity.isTimeToADD whether to load an interstitial ad.
 * It then opens ImageProfile with that entry's URI and mWidth. The interstitial is kept in
 * MainActivity's static mInterstitial field and shown as soon as it loads.
 */
package com.landetia.apps.makeup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Each element is one image URI, and getItemCount reports this array's length.
     */
    private String[] mDataset ;
    /**
     * Stays 0 until the first onCreateViewHolder call. On a 1080-pixel-wide display it becomes
     * 1048.
     */
    int mWidth =0;

    private   Context mContext;


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // This runs on every bind, including recycled holders, so each view always gets the URI
        // for position i.
        MainActivity.imageLoader.displayImage(mDataset[i], viewHolder.mImageView, MainActivity.options, new SimpleImageLoadingListener() {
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
    }


    public RecyclerAdapter(String[] dataSet, Context context) {
        mDataset = dataSet;
        mContext = context;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int i) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_row, parent,
                        false);
        mContext = parent.getContext();
        mWidth = getScreenSize()-32;
        return new ViewHolder(v);
    }
    private int getScreenSize() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // x is the display width in pixels for the current orientation.
        return size.x;
    }


    @Override
    public int getItemCount() {
        return mDataset.length;
    }




    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView mImageView;

        public ViewHolder(View v) {
            super(v);
            mImageView = v.findViewById(R.id.imageView1);
            // Only the image listens for clicks, so taps elsewhere on the card do nothing.
            mImageView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {

            try {
                // Checking for ability to show the ads
                if (MainActivity.isTimeToADD()) {
                    setAdd();

                }
            } catch (ParseException e) {

            }

            Intent intent = new Intent(mContext, ImageProfile.class);
            // getPosition gives the holder's position at the moment of the tap.
            intent.putExtra("imageId", mDataset[this.getPosition()]);
            intent.putExtra("imageWidth", mWidth);
            mContext.startActivity(intent);

        }

    }

    private void setAdd() {

        // Create the interstitial.
        MainActivity.mInterstitial = new InterstitialAd(mContext);
        MainActivity.mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Create ad listener.
        MainActivity.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {

                // The ad is shown only once loading finishes; by then ImageProfile may already be
                // open.
                MainActivity.mInterstitial.show();
            }
        });
        // Begin loading the interstitial.
        MainActivity.mInterstitial.loadAd(adRequestBuilder.build());

    }
}
