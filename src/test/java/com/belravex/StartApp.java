/*
 * Drives the app the way a user would, from the launcher intent through splash and tour to the
 * guest screen. Each screen is built from the intent that the screen before it started. It waits
 * until the splash screen finishes and until the cover flow has an adapter. It then reads each
 * card's texts and lays the window out at full pixel size. Last, it draws the window into a bitmap
 * and saves it as a PNG.
 */
package com.belravex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belravex.fancy.FancyCoverFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the app from its launcher entry on the game server stand-in, through
 * the tour to the guest screen; prints the cover-flow cards and writes target/guest-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Game server stand-in at " + SERVER.url());
        // Limited to the app's package so that the launcher intent resolves to this app's entry
        // only.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.belravex");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        await(splash::isFinishing);
        // The tour is built from the intent the splash screen started, so the test follows the
        // app's own navigation.
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tour.findViewById(R.id.btn_tour_skip).performClick();
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class, shadowOf(tour).getNextStartedActivity()).setup().get();
        FancyCoverFlow flow = guest.findViewById(R.id.fancyCoverFlow1);
        await(() -> flow.getAdapter() != null);

        // Order of the fields printed for each card: team name, venue, both dates, then time.
        int[] ids = {R.id.txtTeamName, R.id.txtVanue, R.id.txtDate1, R.id.txtDate, R.id.txt_time};
        for (int i = 0; i < flow.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh card for each position, so no
            // view is shared between lines.
            View card = flow.getAdapter().getView(i, null, flow);
            StringBuilder line = new StringBuilder("Card " + (i + 1) + ":");
            for (int id : ids) line.append(" | ").append(((TextView) card.findViewById(id)).getText());
            System.out.println(line);
        }

        View root = guest.getWindow().getDecorView();
        // 360dp by 640dp at xxhdpi, a factor of 3, gives 1080 by 1920 pixels.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // Waits 1.5 s of wall-clock time, then measures and lays out again so views that changed
        // meanwhile are sized before drawing.
        long logos = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > logos);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // NATIVE graphics mode makes this draw produce real pixels in the bitmap.
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/guest-screen.png");
        // Creates the target folder if it is absent, so the stream can open the file.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
