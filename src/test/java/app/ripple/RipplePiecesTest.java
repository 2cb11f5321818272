package app.ripple;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cg.sd.view.RippleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RipplePiecesTest {

    @Test
    public void rippleImagesStartOneAfterAnother() {
        // Frames only when the clock moves: an endless animation would otherwise redraw without end.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleImageView view = new RippleImageView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertSame(view.animations[0], view.imageViews[0].getAnimation());
        assertNull(view.imageViews[1].getAnimation());
        Duration spacing = Duration.ofMillis(RippleImageView.SHOW_SPACING_TIME);
        shadowOf(Looper.getMainLooper()).idleFor(spacing);
        assertSame(view.animations[1], view.imageViews[1].getAnimation());
        assertNull(view.imageViews[2].getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(spacing);
        assertSame(view.animations[1], view.imageViews[1].getAnimation());
        assertSame(view.animations[2], view.imageViews[2].getAnimation());
    }
}
