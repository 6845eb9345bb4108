package com.elvero.michaeljackson_wallpp;

/**
 * Shows one quote full screen: the image at the index given by the "id" extra, which
 * Wallpaper_Main_Quotes sets to the tapped position.
 */
public class Wallpaper_Full_Quotes extends Wallpaper_Full_Wallap {

    @Override
    String[] thumbIds() {
        return Wallpaper_Main_Quotes.Adapter_Image.mThumbIds;
    }
}
