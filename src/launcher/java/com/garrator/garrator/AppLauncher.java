package com.garrator.garrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as a launcher does (see README): sends the manifest's
 * MAIN/LAUNCHER intent and plays the host's part, giving each screen window focus, letting its
 * timers and callbacks run and building the activity that it starts. It prints each screen and
 * writes target/screen.png of the one it ends on, the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            activity = controller.create().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            // As on a device, a screen that finishes in onCreate is not started or resumed.
            boolean resumed = !activity.isFinishing();
            if (resumed) {
                controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
            }
            if (activity instanceof MainActivity) {
                break;
            }
            intent = null;
            for (int seconds = 0; intent == null && seconds < 30; seconds++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            for (Intent again; (again = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  (it started " + again.getComponent().getShortClassName() + " once more)");
            }
            if (resumed) {
                controller.windowFocusChanged(false).pause().stop();
            }
            if (activity.isFinishing()) {
                System.out.println("  (it finished)");
                controller.destroy();
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png of " + activity.getClass().getSimpleName());
    }
}
