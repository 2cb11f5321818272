package app.drawable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.ad.data.ByteArrayData;
import app.ad.data.ByteBufferRewinder;
import app.lifecycle.LifecycleListenerSet;

@RunWith(RobolectricTestRunner.class)
public class GlidePiecesTest {

    /**
     * The 100 x 50 ARGB_8888 bitmap takes 4 bytes a pixel, which gives the 20000-byte size checked
     * below.
     */
    @Test
    public void drawableDecoderWrapsEveryDrawableUnowned() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Drawable source = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        DrawableDecoder decoder = new DrawableDecoder();
        Options options = new Options();
        assertTrue(decoder.handles(source, options));
        // The 10 x 10 request scales nothing: the result keeps the source's bitmap and its full
        // byte size.
        Resource<Drawable> resource = decoder.decode(source, 10, 10, options);

        Drawable given = resource.get();
        // A new drawable is handed out, so the caller's own drawable object never leaves the
        // decoder, while the bitmap inside it is shared.
        assertNotSame(source, given);
        assertSame(bitmap, ((BitmapDrawable) given).getBitmap());
        assertEquals(100 * 50 * 4, resource.getSize());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
        // The resource does not own the shared bitmap, so recycling the resource must leave the
        // bitmap usable.
        resource.recycle();
        assertFalse(bitmap.isRecycled());
        // Wrapping null gives null rather than an empty wrapper.
        assertNull(DrawableWrapper.wrap(null));
    }

    @Test
    public void bytesAndBufferResources() throws Exception {
        byte[] data = {1, 2, 3};
        Resource<byte[]> bytes = new ByteArrayData(data);
        assertSame(data, bytes.get());
        assertEquals(3, bytes.getSize());
        assertEquals(byte[].class, bytes.getResourceClass());

        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{4, 5, 6, 7});
        // Limit 3 and position 2 are set before the rewinder is built. Rewinding moves the
        // position back to 0 but keeps the limit, so only 4, 5, 6 can be read.
        buffer.limit(3);
        buffer.get();
        buffer.get();
        DataRewinder<ByteBuffer> rewinder = new ByteBufferRewinder.Factory().build(buffer);
        ByteBuffer again = rewinder.rewindAndGet();
        assertEquals(0, again.position());
        assertEquals(3, again.limit());
        byte[] read = new byte[3];
        again.get(read);
        assertArrayEquals(new byte[]{4, 5, 6}, read);
    }

    @Test
    public void lifecycleListenerSetForwardsToTrackedTargetsOnly() {
        List<String> calls = new ArrayList<>();
        LifecycleListenerSet set = new LifecycleListenerSet();
        CustomTarget<Drawable> kept = target("kept", calls);
        CustomTarget<Drawable> removed = target("removed", calls);
        set.addListener(kept);
        set.addListener(removed);
        set.removeListener(removed);
        set.onStart();
        set.onStop();
        set.onDestroy();
        // The removed target gets no calls. The kept one sees start, stop and destroy in that
        // order.
        assertEquals(List.of("kept start", "kept stop", "kept destroy"), calls);
        set.clear();
        assertTrue(set.getListeners().isEmpty());
    }

    private static CustomTarget<Drawable> target(String name, List<String> calls) {
        return new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onStart() {
                calls.add(name + " start");
            }

            @Override
            public void onStop() {
                calls.add(name + " stop");
            }

            @Override
            public void onDestroy() {
                calls.add(name + " destroy");
            }
        };
    }
}
