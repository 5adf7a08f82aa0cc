/*
 * Runs as a test only to start the app and report what it shows. It walks the two menus, printing
 * each button's label or position with its enabled and selected state. It then prints the push
 * server's text form, draws the whole window into a bitmap and writes it as PNG. Nothing is
 * asserted, so it passes unless a step throws.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idis.android.rasmobile.LiveActivity;
import com.idis.android.rasmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (see TestApp), with the stub push server on 127.0.0.1 standing in
 * for the OEM's; prints the menus and what the server holds, and saves a screenshot to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        LiveActivity activity = TestApp.launch();

        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            // Each child of the screen is cast to ViewGroup and each of its children to TextView;
            // any other view makes the cast throw.
            ViewGroup menu = (ViewGroup) screen.getChildAt(i);
            System.out.println(menu.getClass().getSimpleName() + ":");
            for (int j = 0; j < menu.getChildCount(); j++) {
                TextView button = (TextView) menu.getChildAt(j);
                // A button with no text is named by its 1-based position, for example "button 3"
                // for the third child.
                System.out.println("  " + (button.getText().length() > 0 ? button.getText() : "button " + (j + 1))
                        + " enabled=" + button.isEnabled() + " selected=" + button.isSelected());
            }
        }
        System.out.println("Push server holds:\n" + TestApp.server());

        View root = activity.getWindow().getDecorView();
        // The window must be laid out by now: a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
