package com.cg.sd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cg.sd.act.LauncherActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app here, from its launcher: consent, then the main screen and both tabs. Prints
 * each screen's texts and saves a PNG of each under target/screens. Run with
 * {@code mvn -B -ntp test -Dtest=AppStart} (or its main through JUnitCore).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        JUnitCore.main(AppStart.class.getName());
    }

    /**
     * Collects visible text depth first. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are skipped.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void show(String name, View root) throws IOException {
        // Queued main-thread work runs first, so the screen is laid out and filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + name + "\n");
        texts(root, out);
        System.out.print(out);
        // A view that was never laid out has zero size, and createBitmap rejects that, so only its
        // texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream file = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
        }
    }

    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with no component are skipped, and the first explicit one names the next screen.
        // If none is left, intent is null and the next line throws NullPointerException.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.confirm_positive).performClick();
        // An empty grant result under code 1111 is enough for the launcher to go on to the main
        // screen, as StartTest also shows.
        launcher.onRequestPermissionsResult(1111, new String[0], new int[0]);

        MainActivity main = (MainActivity) next(launcher);
        show("2-home", main.getWindow().getDecorView());
        main.findViewById(R.id.main_tab_mine).performClick();
        show("3-mine", main.getWindow().getDecorView());
        main.findViewById(R.id.main_tab_home).performClick();
        show("4-home-again", main.getWindow().getDecorView());
    }
}
