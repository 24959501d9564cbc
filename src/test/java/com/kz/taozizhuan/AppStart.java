/*
 * Resolves the launch intent from the package manager and builds the resolved activity, or the one
 * named by start.activity, with Robolectric. After 1.5 s of wall-clock time it draws the decor
 * view and any showing dialog into one bitmap, saves it as a PNG and prints the visible texts.
 */
package com.kz.taozizhuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): with the backend stand-in running, launches the app as a device does, from the
 * manifest's Application and LAUNCHER activity, writes the first screen to target/start/first-screen.png
 * and prints the texts it shows. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * The system property start.activity names another activity to launch instead (for example
 * com.kz.taozizhuan.main.ui.SplashActivitybf); its screen goes to target/start/<its simple name>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The resolved class name is both the default activity and the test that picks the output
        // file name below.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        String name = System.getProperty("start.activity", info.activityInfo.name);
        // Points the intent at the chosen class, so an overridden activity still gets a
        // launch-style intent.
        launch.setClassName(RuntimeEnvironment.getApplication(), name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 1500;
        // The condition stays false until 1.5 s of wall-clock time has passed, so startup work
        // gets at least that long.
        waitUntil(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // A dialog has its own window outside root, so it is drawn and its texts read separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Alpha 120 of 255 darkens the screen behind the dialog. The translate then centres
            // the dialog: a 300-pixel-wide dialog on a 480-pixel-wide screen starts at x = 90.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
            collectTexts(d, texts);
        }
        File out = new File(name.equals(info.activityInfo.name) ? "target/start/first-screen.png"
                : "target/start/" + launcher.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("First screen: " + launcher.getName() + " -> " + out.getPath());
        System.out.print(texts);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree, and every TextView subclass with text, buttons included, adds one indented line.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
