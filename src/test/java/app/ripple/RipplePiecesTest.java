package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.view.RippleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ripple.dialog.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class RipplePiecesTest {

    @Test
    public void rippleImagesStartOneAfterAnother() {
        // Frames only as the clock moves, or the endless animation redraws without end.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleImageView view = new RippleImageView(activity);
        activity.setContentView(view);
        // One frame attaches the view and starts only the first ripple.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertSame(view.animations[0], view.imageViews[0].getAnimation());
        // Each image starts SHOW_SPACING_TIME after the one before, so after one spacing the third
        // is still unstarted.
        Duration spacing = Duration.ofMillis(RippleImageView.SHOW_SPACING_TIME);
        shadowOf(Looper.getMainLooper()).idleFor(spacing);
        assertSame(view.animations[1], view.imageViews[1].getAnimation());
        assertNull(view.imageViews[2].getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(spacing);
        // Earlier animations stay attached while later ones start.
        assertSame(view.animations[1], view.imageViews[1].getAnimation());
        assertSame(view.animations[2], view.imageViews[2].getAnimation());
    }

    private static String text(CustomDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void customDialogShowsItsTextsAndClosesAsItsButtonsSay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // In this form the listener comes before the two button texts. The single-button form
        // below takes a null title, one text, the listener and a flag.
        CustomDialog dialog = new CustomDialog(activity, "标题", "内容", v -> clicks.add(v.getId()), "好的", "不了");
        dialog.show();
        assertEquals("标题内容好的不了", text(dialog, R.id.dialog_title) + text(dialog, R.id.dialog_content)
                + text(dialog, R.id.dialog_confirm) + text(dialog, R.id.dialog_cancel));
        // Confirm reports its click but leaves the dialog open. Cancel closes it without reaching
        // the listener.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        CustomDialog single = new CustomDialog(activity, null, null, "知道了", v -> clicks.add(v.getId()), true);
        single.bindKeyListener();
        single.show();
        // A null title falls back to this default text, and the single-button form hides cancel.
        assertEquals("提示", text(single, R.id.dialog_title));
        assertEquals(View.GONE, single.findViewById(R.id.dialog_cancel).getVisibility());
        // The rip view reaches the listener. Once the key listener is bound, back is consumed on
        // key up without closing, so only the close button dismisses.
        single.findViewById(R.id.dialog_rip_view).performClick();
        single.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(single.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(single.isShowing());
        single.findViewById(R.id.dialog_close).performClick();
        assertFalse(single.isShowing());
        assertEquals(List.of(R.id.dialog_confirm, R.id.dialog_rip_view), clicks);
    }
}
