package example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idis.android.rasmobile.AppConfig;
import com.idis.android.rasmobile.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.push.OemSettings;
import app.push.PushRegistry;
import pushserver.PushServer;

/**
 * Starts the app as Android would, with the stub push server on 127.0.0.1 standing in for the OEM's;
 * prints the menus and what the server holds, and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushServer server = new PushServer(new OemSettings.OemInfo(AppConfig.OEM_ID).getServerPort());
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("PUSH_SERVER_HOST", "127.0.0.1").commit();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");
        PushRegistry.getInstance().loadAndroidId(context);

        LiveActivity activity = Robolectric.setupActivity(LiveActivity.class);

        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            ViewGroup menu = (ViewGroup) screen.getChildAt(i);
            System.out.println(menu.getClass().getSimpleName() + ":");
            for (int j = 0; j < menu.getChildCount(); j++) {
                TextView button = (TextView) menu.getChildAt(j);
                System.out.println("  " + (button.getText().length() > 0 ? button.getText() : "button " + (j + 1))
                        + " enabled=" + button.isEnabled() + " selected=" + button.isSelected());
            }
        }
        System.out.println("Push server holds:\n" + server);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
