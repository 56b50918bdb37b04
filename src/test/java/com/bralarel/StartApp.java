/*
 * Starts the app from the command line and has no assertions, so it fails only on an exception.
 * Each rates.run releases the fetch queued by the step before it: first the one from start, then
 * the one the typed amount queues. NATIVE graphics mode lets the window draw real pixels into the
 * bitmap.
 */
package com.bralarel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens MainActivity as Android would, types 100, prints the rows and
 * writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public RatesRule rates = new RatesRule();

    @Test
    public void start() throws Exception {
        // setup runs the full create, start and resume lifecycle, so the window is laid out and
        // has a size before drawing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rates.run();
        ((EditText) activity.findViewById(R.id.edittext)).setText("100");
        rates.run();

        System.out.println("100 " + ((TextView) activity.findViewById(R.id.currency_unit)).getText()
                + ", updated " + ((TextView) activity.findViewById(R.id.updatetime)).getText());
        ListView list = activity.findViewById(R.id.list_currency);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Item item = (Item) list.getAdapter().getItem(i);
            System.out.println(item.CurrencyName + "\t" + item.value + "\t" + item.Unit);
        }

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; ARGB_8888 takes four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the list's cascade animation, which no frame clock runs here:
        // the rows' animations are ended before the second.
        screen.draw(new Canvas(bitmap));
        for (int i = 0; i < list.getChildCount(); i++)
            list.getChildAt(i).clearAnimation();
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; if target does not exist,
        // FileOutputStream throws and the run fails.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
