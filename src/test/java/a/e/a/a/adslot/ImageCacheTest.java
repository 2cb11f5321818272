package a.e.a.a.adslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.drawable.DrawableRequestOptions;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    private HttpServer server;
    private String url;

    @Before
    public void serveCreative() throws Exception {
        // The app's start (ad SDK init) has already set Glide up, possibly for an earlier test's application.
        Glide.tearDown();
        // A 40x20 PNG, so the loaded drawable's intrinsic width of 40 can be checked.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] body = png.toByteArray();
        // Port 0 lets the OS pick a free port; url reads it back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The length sent here must equal the number of bytes written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
    }

    @After
    public void stop() {
        server.stop(0);
        // Torn down after each test, as in the Before, so the next application gets its own Glide.
        Glide.tearDown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms. There is no assertion here, so a timeout shows up in
        // the asserts after it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Glide delivers to targets on the main looper, which the test has to idle itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void creativeLoadsIntoTargetAndImageViewThroughTheCacheModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheInitializer.initCache(app);
        Drawable[] loaded = new Drawable[1];
        Glide.with(app).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                loaded[0] = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        ImageView view = new ImageView(app);
        // Fixed positive layout params give Glide the view's size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        Glide.with(app).load(url).transition(DrawableRequestOptions.create()).into(view);
        await(() -> loaded[0] != null && view.getDrawable() != null);

        assertEquals(40, loaded[0].getIntrinsicWidth());
        assertTrue(view.getDrawable() instanceof TransitionDrawable);
        // DiskCacheModule's disk cache: "JADImages" in the cache dir (no external storage here).
        String[] cached = new File(app.getCacheDir(), "JADImages").list();
        // More than one file means the cache's journal plus at least one entry.
        assertTrue(cached != null && cached.length > 1);
    }
}
