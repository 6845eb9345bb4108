/*
 * Acts as the launcher: it asks the package manager for this package's activities that handle MAIN
 * with the LAUNCHER category. It starts each one with a copy of that intent, lets six seconds of
 * looper time pass, and prints its label, header text and grid cell count.
 */
package com.elvero.michaeljackson_wallpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, as a launcher would. Starts each MAIN/LAUNCHER activity of the
 * manifest and prints its header and how many cells its grid holds. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // If no activity matches, nothing is printed and the test still passes.
        for (ResolveInfo entry : packageManager.queryIntentActivities(launcher, 0)) {
            // A new copy per entry keeps the shared launcher intent free of any class name.
            Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Six seconds of looper time run every task posted for that span before the views are
            // read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            TextView header = activity.findViewById(R.id.title_text);
            GridView grid = activity.findViewById(R.id.gridView);
            System.out.println(entry.loadLabel(packageManager) + ": " + header.getText() + ", "
                    + grid.getCount() + " cells");
        }
    }
}
