// The start: runs MyApplication and MainActivity under Robolectric (native graphics) against the server
// stand-in, prints the first tab's videos and writes target/home.png. Run: see README.
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.albevo.xifan.R;
import com.bralazo.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The two proxy properties send the JVM's plain-HTTP requests, including the app's
        // requests to its own hosts, to this local server.
        BackendServer server = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before the lookup below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView firstTab = (GridView) activity.findViewById(R.id.video_list);
        // The main looper is drained every 50 ms for a full ten seconds, so network results posted
        // back to the main thread get applied. The loop does not stop early.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the tab never received an adapter, nothing is printed.
        for (int i = 0; firstTab.getAdapter() != null && i < firstTab.getAdapter().getCount(); i++) {
            System.out.println("first tab: " + firstTab.getAdapter().getItem(i));
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode is what makes
        // draw() produce real pixels for the PNG.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
        server.stop();
    }
}
