/*
 * Drives both galleries and their full-screen viewers under Robolectric, checking header, grid
 * size, image loading, the loading dialog and the ad calls. A local HttpServer answers the image
 * requests, because the proxy properties route HTTP through it. It records each path in served
 * with the width of the PNG it sent, and tests tie a shown bitmap to its request by that width.
 * waitFor moves real time and the main looper on together, because downloads finish off the main
 * thread but deliver their results on it.
 */
package com.elvero.michaeljackson_wallpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of both galleries, started as the launcher starts them. The image URLs name a host that
 * no machine here reaches: http.proxyHost/http.proxyPort point them at a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static HttpServer server;
    /** Each path asked for, with the width of the image sent for it: every image has a width of its own. */
    private static final Map<String, Integer> served = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startImageServer() throws Exception {
        // Port 0 lets the system pick a free port, which the proxy port property then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The width grows with the number of distinct paths seen so far: the first path gets
            // an image 10 pixels wide, the second 11, each 30 pixels high.
            int width = 10 + served.size();
            // Proxied requests carry the full URL, so only its path is kept, and tests look it up
            // with new URL(url).getPath().
            served.put(exchange.getRequestURI().getPath(), width);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            byte[] image = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The length is known up front, so the body is sent with a fixed length rather than
            // chunked.
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        // HTTP connections that use the default proxy settings now reach this local server, so the
        // galleries' image URLs are answered without a network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopImageServer() {
        server.stop(0);
    }

    @Test
    public void wallpaperGallery() throws Exception {
        checkGallery(Wallpaper_Main_Wallap.class, "WALLPAPER MICHAEL JACKSON", Wallpaper_Main_Wallap.Adapter_Image.mThumbIds);
    }

    @Test
    public void quotesGallery() throws Exception {
        checkGallery(Wallpaper_Main_Quotes.class, "QUOTES MICHAEL JACKSON", Wallpaper_Main_Quotes.Adapter_Image.mThumbIds);
    }

    @Test
    public void wallpaperFull() throws Exception {
        // 29 and 7 are the tapped cells, so each list must hold more entries than that.
        checkFull(Wallpaper_Main_Wallap.class, Wallpaper_Full_Wallap.class, Wallpaper_Main_Wallap.Adapter_Image.mThumbIds, 29);
    }

    @Test
    public void quotesFull() throws Exception {
        checkFull(Wallpaper_Main_Quotes.class, Wallpaper_Full_Quotes.class, Wallpaper_Main_Quotes.Adapter_Image.mThumbIds, 7);
    }

    @Test
    public void loadingDialogGoesAfterFiveSecondsOrWithItsScreen() throws Exception {
        for (Class<? extends Activity> gallery : List.of(Wallpaper_Main_Wallap.class, Wallpaper_Main_Quotes.class)) {
            Robolectric.buildActivity(gallery).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Tunggu Bentar!", shadowOf(dialog).getTitle().toString());
            // Real time passes while the looper clock stands still, so idle() runs only tasks that
            // are already due, and the dialog must still be showing.
            Thread.sleep(3000);
            shadowOf(getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            // After that it must close within the ten seconds that waitFor allows.
            waitFor(() -> !dialog.isShowing());

            // A second screen is left while its dialog is still up, and after back and destroy
            // that dialog must no longer show.
            ActivityController<? extends Activity> left = Robolectric.buildActivity(gallery).setup();
            Dialog leftDialog = ShadowDialog.getLatestDialog();
            left.get().onBackPressed();
            left.pause().stop().destroy();
            assertFalse(leftDialog.isShowing());
        }
    }

    @Test
    public void adsLoadAndInterstitialShows() {
        for (Class<? extends Activity> gallery : List.of(Wallpaper_Main_Wallap.class, Wallpaper_Main_Quotes.class)) {
            ShadowLog.clear();
            Activity activity = Robolectric.buildActivity(gallery).setup().get();
            String unit = activity.getString(R.string.ads_id_interstitial);
            assertEquals(List.of("banner loadAd"), adLog());
            // Only the banner load may happen within 1900 ms of looper time, and the interstitial
            // load and show must both follow within the next 100 ms, in that order.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertEquals(1, adLog().size());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The interstitial's loadAd reports onAdLoaded to its listener at once, so a show made
            // from that callback is logged right after the load.
            assertEquals(List.of("banner loadAd", "interstitial loadAd " + unit, "interstitial show " + unit), adLog());
        }
    }

    private static List<String> adLog() {
        // Messages logged under the Ads tag, in logging order, where ShadowLog.clear() before each
        // gallery keeps their runs apart.
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).toList();
    }

    private void checkGallery(Class<? extends Activity> gallery, String header, String[] urls) throws Exception {
        Activity activity = Robolectric.buildActivity(gallery).setup().get();
        assertEquals(header, ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(urls.length, grid.getCount());
        assertShowsServed((ImageView) grid.getChildAt(0), urls[0]);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps cell n of the gallery and opens the viewer with the intent that the tap starts. */
    private void checkFull(Class<? extends Activity> gallery, Class<? extends Activity> full, String[] urls, int n)
            throws Exception {
        Activity activity = Robolectric.buildActivity(gallery).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // A null view is enough, because the click reaches the grid's item click listener with the
        // position and id.
        grid.performItemClick(null, n, grid.getItemIdAtPosition(n));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(full.getName(), intent.getComponent().getClassName());
        assertEquals(n, intent.getIntExtra("id", -1));
        Activity viewer = Robolectric.buildActivity(full, intent).setup().get();
        ViewGroup content = viewer.findViewById(android.R.id.content);
        // The viewer sets a single ImageView as its content view, so child 0 is that view.
        ImageView image = (ImageView) content.getChildAt(0);
        assertShowsServed(image, urls[n]);
        // Matching the bitmap width to the width recorded for this path shows that the displayed
        // image came from this URL's request.
        assertEquals(served.get(new URL(urls[n]).getPath()).intValue(),
                ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** The view first shows the loader, then an image, once the server has been asked for this url. */
    private void assertShowsServed(ImageView view, String url) throws Exception {
        // The drawable is captured before any waiting because the placeholder must show first, and
        // a later change is found by identity against it.
        Drawable loader = view.getDrawable();
        assertEquals(R.drawable.loader, shadowOf(loader).getCreatedFromResId());
        waitFor(() -> view.getDrawable() != loader);
        assertTrue(served.containsKey(new URL(url).getPath()));
    }

    /** Moves the Robolectric clock on, and real time with it, until the condition holds (ten seconds at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit: the real sleep lets download threads run,
        // and idleFor then delivers their results on the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checking again makes a condition that never held fail here.
        assertTrue(condition.getAsBoolean());
    }
}
