package com.elvero.michaeljackson_wallpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows one wallpaper full screen: the image at the index given by the "id" extra, which
 * Wallpaper_Main_Wallap sets to the tapped position.
 */
public class Wallpaper_Full_Wallap extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        int id = getIntent().getIntExtra("id", 0);
        Picasso.with(this)
                .load(thumbIds()[id])
                .placeholder(R.drawable.loader)
                .into(imageView);
    }

    /** The gallery list that "id" indexes. */
    String[] thumbIds() {
        return Wallpaper_Main_Wallap.Adapter_Image.mThumbIds;
    }
}
