package com.sylara.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylara.core.state.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * The README's start command (not a test: surefire runs it only when asked with -Dtest=Start).
 * Starts the backend stand-in, points the app at it, launches the manifest's launcher activity and
 * prints what the screen shows: the view tree with its texts; the screen is also saved as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            Preferences.api.setBaseUrl(backend.url());
            App.getAppState().apiPreferences.setBaseUrl(backend.url() + "v1/");
            App.getAppState().apiPreferences.setBaseFileManagerUrl(backend.url());

            // What the platform does at install and start (permission, providers); Robolectric leaves it to the caller.
            Platform.prepare();
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper();

            View root = activity.getWindow().getDecorView();
            StringBuilder tree = new StringBuilder();
            print(root, "", tree);
            System.out.println("Screen of " + launcher.getName() + ":\n" + tree);
            savePng(root, new File("target/start.png"));
        } finally {
            backend.stop();
        }
    }

    /** One line a view: its class, id name, and text where it shows one; hidden views are left out. */
    static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id generated at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static void savePng(View root, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getPath());
        } catch (Exception | LinkageError e) {
            System.out.println("No PNG: " + e);
        }
    }
}
