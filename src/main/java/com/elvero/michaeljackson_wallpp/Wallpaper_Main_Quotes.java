/*
 * Shows a grid of fifteen remote quote images and starts Wallpaper_Full_Quotes with the tapped
 * position. onCreate loads a banner ad, shows a progress dialog that a background thread closes
 * after five seconds, and posts a two-second delayed task that builds, loads and shows an
 * interstitial ad. The nested adapter maps each grid position to a URL in its static list, and
 * Picasso fetches that URL into a reused ImageView. onDestroy closes the dialog and clears the
 * handler, so a pending ad task cannot run after the screen is gone.
 */
package com.elvero.michaeljackson_wallpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

public class Wallpaper_Main_Quotes extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Stays null until the delayed task runs two seconds after onCreate; the load listener reads
     * this field when it fires.
     */
    InterstitialAd interstitialAd ;
    ProgressDialog dialog;
    /**
     * The activity is constructed on the main thread, so this handler posts to the main looper;
     * onDestroy clears everything queued on it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_main);

        AdView mAdview=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        // Indeterminate dialog held for a fixed five seconds (or until the screen is destroyed),
        // whether or not the grid images have finished loading.
        dialog = ProgressDialog.show(this,"Tunggu Bentar!",	"5 Detik....", true);
        new Thread(new Runnable() {

            public void run() {
                // If the thread is interrupted during the sleep, dismiss is skipped and only the
                // stack trace is printed.
                try { Thread.sleep(5000);
                    dialog.dismiss();
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Load the interstitial two seconds after start, unless the screen is destroyed first, and
        // show it once loaded
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getResources().getString(R.string.ads_id_interstitial));
                AdRequest adRequest = new AdRequest.Builder().build();

                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Shown from the load callback, so the ad appears whenever loading
                        // finishes, which may be well after the two-second delay.
                        interstitialAd.show();
                    }
                });

                interstitialAd.loadAd(adRequest);
            }
        }, 2000);

        TextView headerText = findViewById(R.id.title_text);
        headerText.setText("QUOTES MICHAEL JACKSON");
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new Adapter_Image(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(), Wallpaper_Full_Quotes.class);
                // The extra is the zero-based grid index, so tapping the first image sends 0 and
                // tapping the fifteenth sends 14.
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {finish();}

    @Override
    protected void onDestroy() {
        dialog.dismiss();
        // Passing null removes every pending callback and message, which cancels the interstitial
        // task if the screen closes within two seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }


    /**
     * Static nested class, so it keeps no link to the activity; the caller supplies the context
     * used for new views and for Picasso.
     */
    public static class Adapter_Image extends BaseAdapter {
        public Adapter_Image(Context c) {
            mContext = c;
        }

        public int getCount() {
            // Must not exceed the array length, because getItem indexes mThumbIds directly: a
            // count of 16 with 15 URLs would throw when position 15 is drawn.
            return imageTotal;
        }

        public String getItem(int position) {
            return mThumbIds[position];
        }

        public long getItemId(int position) {
            // Every row reports id 0; the click listener uses the position instead.
            return 0;
        }

        /**
         * Static, so every adapter instance shares one list; the order here decides which URL each
         * grid position shows.
         */
        public static String[] mThumbIds = {
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-1.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-2.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-3.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-4.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-5.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-6.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-7.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-8.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-9.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-10.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-11.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-12.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-13.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-14.jpg",
                "http://images.example/wp-content/uploads/Michael-Jackson-Quotes-15.jpg"
        };
        int imageTotal=15;

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A null convertView means there is no recycled cell to reuse, so a new one is built;
            // a recycled cell already has its size and scale type.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 800));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                imageView = (ImageView) convertView;
            }

            String url = getItem(position);

            // Picasso shows the loader drawable until the download finishes, then resizes the
            // image to the view bounds and crops it to fill; loading into a reused view replaces
            // any request still pending for it.
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.loader)
                    .fit()
                    .centerCrop()
                    .into(imageView);
            return imageView;
        }

        private Context mContext;
    }
}
