package com.brateRa.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brateRa.shop.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not a test): the manifest's Application, then the launcher activity, as
 * Android starts them, against the stub backend; prints what the main screen shows and saves a
 * screenshot to target/screenshot.png. Run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).size() > 3);
        // let the pages and their images load
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end)
            waitFor(() -> true);
        System.out.println("Main screen shows: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }
}
