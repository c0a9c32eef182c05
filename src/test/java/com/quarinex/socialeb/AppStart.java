/*
 * Runs the app from its launcher intent under Robolectric and follows each activity the previous
 * one started, for at most eight screens. Each screen is laid out at 1080×1920, drawn to a PNG,
 * and its visible texts are written to a .txt under target/screens, numbered by count. When the
 * open property is set and no further activity was started, it is routed once from the last screen
 * and the walk continues. The static settle helper is what the other tests use to wait for
 * background work.
 */
package com.quarinex.socialeb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the manifest's Application, then its launcher activity, with the stand-in
 * server running; follows each screen that it opens and leaves target/screens/NN-Name.png and .txt (the
 * visible texts). -Dopen=KEY_OR_LINK opens a route key or an app link from the last screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Numbers the saved screens within one run; it is incremented before formatting, so the first
     * screen is 01.
     */
    private int count;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.standard().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity last = null;
            String open = System.getProperty("open", "");
            // The cap of eight ends the walk even if screens keep starting each other.
            for (int screens = 0; intent != null && screens < 8; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                save(activity);
                last = activity;
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null && !open.isEmpty()) {
                    // A value containing a colon is used as a URI as given; a bare route key such
                    // as home becomes the cmd parameter of a fixed app link.
                    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(open.contains(":") ? open
                            : "https://www.shopapp.example?cmd=" + open));
                    com.quarinex.router.Router.getInstance().route(view.getDataString()).open(last);
                    // Cleared so the route is opened at most once even if more screens follow.
                    open = "";
                    settle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets requests on background threads answer and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        // Forty rounds of 100 ms of looper idle plus 25 ms of real sleep, about 4 s of main-looper
        // time and 1 s of wall time per call. The sleeps give background threads real time to post
        // results, which the next idle then runs.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs fix the decor at the saved image size, since no real display lays it
        // out here.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third screen reached, of class Foo, is saved as 03-Foo.png and
        // 03-Foo.txt.
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) return; // a button's word shrinks away with its art
        // Empty texts are skipped so the file lists only words that actually show.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
