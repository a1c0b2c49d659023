package com.zalrilix.ajour;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrilix.ajour.ui.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README: mvn -Pstart test), not part of the test run: the stub server runs, Robolectric
 * creates AjourApplication and the launcher LoginActivity, the user adds the system stub.vendortest, and the
 * screen is saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @AfterClass
    public static void stop() {
        AppDriver.stopServer();
    }

    @Test
    public void start() throws Exception {
        AppDriver.freshInstall();
        LoginActivity login = AppDriver.start();
        AppDriver.addSystem(login, AppDriver.HOST);
        View screen = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
