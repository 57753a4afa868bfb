package com.mimevik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import android.app.Dialog;
import gateway.GatewayServer;

/**
 * Starts the app the way a launcher would, with Robolectric as the host:
 * resolves the MAIN/LAUNCHER activity from the manifest, creates it, prints the
 * view tree with its texts and (with -Dscreenshot=FILE.png) draws the root view into a PNG.
 * -Dqualifiers=w411dp-h891dp-xxhdpi (any Robolectric qualifier string) sets the screen.
 *
 * Run:  mvn -q test -Dtest=LaunchApp [-Dscreenshot=/tmp/screen.png] [-Dqualifiers=...]
 *   or  mvn -q test-compile exec:exec@launch [-Dscreenshot=...]   (forked JVM, main() below)
 *
 * The gateway stand-in (stubs/gateway) is started first on a free port of 127.0.0.1 and the app is pointed
 * at it through the system property api.base.
 *
 * Not matched by surefire's default includes (*Test, Test*, *Tests, *TestCase),
 * so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Runs the test through JUnitCore so it also works from a forked JVM without surefire.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LaunchApp: OK" : "LaunchApp: FAILED");
        // The exit status mirrors the result, so a calling build step fails when the launch fails.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 0 takes any free port; the server must be up and api.base set before the activity
        // is built, or its first requests have nowhere to go.
        GatewayServer gateway = GatewayServer.start(0);
        System.setProperty("api.base", gateway.baseUrl());
        String qualifiers = System.getProperty("qualifiers");   // e.g. w411dp-h891dp-xxhdpi
        if (qualifiers != null && !qualifiers.isEmpty()) {
            // Qualifiers only apply to activities built after this call.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest has no MAIN/LAUNCHER activity, hence the check below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            // 40 rounds of 50 ms give the gateway about 2 s; the sleep lets replies arrive on
            // other threads and the idle runs what they posted to the main looper.
            for (int i = 0; i < 40; i++) { // let the app's requests to the gateway answer
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("Launched " + cls.getName() + "  (" + root.getWidth() + "x" + root.getHeight() + " px)");
            dump(root, 1);
            // Dialogs live in their own windows, so the root view's tree does not include them.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("Dialog " + dialog.getClass().getSimpleName());
                    dump(dialog.getWindow().getDecorView(), 1);
                }
            }

            String png = System.getProperty("screenshot");
            if (png != null && !png.isEmpty()) {
                // createBitmap rejects a zero width or height, so this needs a laid-out root view.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                root.draw(canvas);
                for (Dialog dialog : ShadowDialog.getShownDialogs()) { // dialogs drawn centred on top
                    View d = dialog.getWindow().getDecorView();
                    if (dialog.isShowing()) {
                        canvas.save();
                        // Centres the dialog: a 1080 px root and an 800 px dialog give a 140 px
                        // left offset.
                        canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                        d.draw(canvas);
                        // Restoring drops the translation before the next dialog is drawn.
                        canvas.restore();
                    }
                }
                try (OutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot written to " + png);
            }
        } finally {
            gateway.stop();
        }
    }

    private static void dump(View v, int depth) {
        // A hidden view is skipped along with everything inside it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
