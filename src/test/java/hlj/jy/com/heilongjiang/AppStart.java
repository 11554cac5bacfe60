/*
 * Runs the app once, end to end, against the local server and records each screen it passes. It
 * goes from the launcher screen, through the privacy dialog when it shows, to the login screen and
 * then the home screen, waiting for each next activity. Each step goes through show, which prints
 * the visible texts and saves a numbered PNG. The credentials come from the same data file the
 * server loads, so the login succeeds.
 */
package hlj.jy.com.heilongjiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.main.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The program's start (README): starts the stand-in backend, runs the app from the manifest's
 * launcher as a new user would, agrees to the privacy notice, logs in on the login screen with
 * the first user of stubs/server/data.json and reaches the main screen, printing the visible texts of each screen and writing
 * its screenshot to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Incremented by every show call; it numbers the screenshots in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Started before the launch, so the requests the launcher sends reach it.
        StandInServer server = Harness.startServer();
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
        Activity launching = Harness.launch().get();
        show("launching", launching.getWindow().getDecorView());
        // The dialog may be missing or already closed, so it is handled only when it is showing.
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            show("privacy-notice", notice.getWindow().getDecorView());
            notice.findViewById(com.example.module.common.R.id.tv_yes).performClick();
        }
        // Whichever screen the launcher starts next gets up to 10 s.
        Intent next = Harness.nextStarted(launching, 10000);
        Activity screen = Harness.start(next).get();
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());

        // This is the first entry of Users in the file the server loaded, so its account and
        // password match the server.
        JsonObject user = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Users").get(0).getAsJsonObject();
        ((EditText) screen.findViewById(R.id.login_userName_Et)).setText(user.get("UserAccount").getAsString());
        ((EditText) screen.findViewById(R.id.login_password_Et)).setText(user.get("Password").getAsString());
        ((CheckBox) screen.findViewById(R.id.checkbox1)).setChecked(true);
        screen.findViewById(R.id.login_Btn).performClick();
        // Prints the first toast after the tap, waiting until one exists.
        System.out.println("login as " + user.get("UserAccount").getAsString() + ": " + Harness.toast());
        final Activity main = Harness.start(Harness.nextStarted(screen, 10000)).get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EasyRecyclerView courses = main.findViewById(com.example.module.home.R.id.homeCourseErv);
                // Waiting for home courses means the screenshot shows loaded content.
                return courses.getAdapter().getItemCount() > 0;
            }
        }, 10000);
        show(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        // Stopped only after the last screenshot.
        server.stop();
    }

    private void show(String name, View root) throws Exception {
        System.out.println("=== " + name + " ===");
        printTexts(root);
        // Math.max keeps each size at least 1, because createBitmap throws on a width or height of
        // 0, which a view gets when it has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third call with name MainActivity writes 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            // An empty EditText prints its hint in parentheses instead.
            if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) text = "(" + tv.getHint() + ")";
            // Texts that are blank are not printed.
            if (!text.trim().isEmpty()) System.out.println("[" + view.getClass().getSimpleName() + "] " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
