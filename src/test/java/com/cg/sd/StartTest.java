package com.cg.sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.cg.sd.act.LauncherActivity;
import com.cg.sd.act.SplashActivity;
import com.cg.sd.act.WebActivity;
import com.cg.sd.fragment.HomeFragment;
import com.cg.sd.fragment.MineFragment;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.AppContext;
import app.net.json.RequestDispatcher;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static TextView view(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void applicationInitialisesEverythingInTheMainProcess() {
        // Robolectric creates the manifest's application before each test, so its onCreate has
        // already run here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CGApplication);
        assertNotNull(RequestDispatcher.queue);
        assertTrue(UMConfigure.initialized);
        assertEquals(AppContext.getInstance().getAppKey(), UMConfigure.appKey);
        assertEquals(AppContext.getInstance().getAppId(), Bugly.appId);
    }

    @Test
    public void firstLaunchAgreeLeadsToMain() {
        // Each test starts with fresh preferences, so the first-launch flag is set again.
        assertTrue(AppContext.getInstance().isFirstLaunch());
        LauncherActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(view(dialog, R.id.confirm_title).getText().toString().startsWith("欢迎使用"));

        Spanned message = (Spanned) view(dialog, R.id.confirm_message).getText();
        // There are two links: the first covers the privacy-policy text and the second opens the
        // user agreement.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", message.subSequence(message.getSpanStart(links[0]), message.getSpanEnd(links[0])).toString());
        links[1].onClick(view(dialog, R.id.confirm_message));
        // The link starts the web screen from the application context, so the intent is read there
        // rather than from the activity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppContext.getInstance().getUserAgreementUrl(), web.getStringExtra("url"));

        view(dialog, R.id.confirm_positive).performClick();
        assertFalse(AppContext.getInstance().isFirstLaunch());
        // Agreeing stores consent first and then asks for READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // An empty result under code 1111 is enough for the launcher to open the main screen and
        // finish.
        activity.onRequestPermissionsResult(1111, new String[0], new int[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The 6 s timeout was cancelled by the jump, so nothing opens a second time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        // This drains every other started intent. None of them may be a second main screen, and
        // intents without a component are allowed.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(MainActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    @Test
    public void grantedPermissionsGoStraightToMain() {
        // With all three permissions granted, no request is made and agreeing opens the main
        // screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity activity = launch();
        view(ShadowDialog.getLatestDialog(), R.id.confirm_positive).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTwiceFinishesAndAgreeingLaterGoesOn() {
        LauncherActivity activity = launch();
        // The first refusal shows a second prompt.
        view(ShadowDialog.getLatestDialog(), R.id.confirm_negative).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", view(second, R.id.confirm_title).getText().toString());
        // Refusing again finishes the launcher without storing consent.
        view(second, R.id.confirm_negative).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppContext.getInstance().isFirstLaunch());

        // Consent was never stored, so a new launch shows the prompt again.
        LauncherActivity again = launch();
        view(ShadowDialog.getLatestDialog(), R.id.confirm_negative).performClick();
        view(ShadowDialog.getLatestDialog(), R.id.confirm_positive).performClick();
        assertFalse(AppContext.getInstance().isFirstLaunch());
        // No grant result arrives: the timeout opens the main screen after 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        AppContext.getInstance().setPrivacyAgreed();
        LauncherActivity activity = launch();
        // Once consent is stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingIntentLeadsToSplashWithTarget() {
        // The first int becomes the "target" extra of an intent for the splash screen.
        PendingIntent pending = LauncherActivity.getPendingIntent(RuntimeEnvironment.getApplication(), 3, 7);
        Intent intent = shadowOf(pending).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("target", 0));
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling lets the fragment transactions commit before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.currentFragment;
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());

        main.main_tab_group.check(R.id.main_tab_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab is position 1.
        assertEquals(1, main.position);
        assertTrue(main.currentFragment instanceof MineFragment);
        assertTrue(home.isHidden());

        main.main_tab_group.check(R.id.main_tab_home);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back reuses the same home instance. Tabs hide and show their fragments rather
        // than replace them.
        assertSame(home, main.currentFragment);
        assertTrue(home.isVisible());

        // Recreated on the mine tab, the screen shows the two restored fragments, mine alone visible.
        main.main_tab_group.check(R.id.main_tab_mine);
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 2 shows the restored fragments were reused and not added a second time.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.currentFragment instanceof MineFragment);
        assertTrue(main.currentFragment.isVisible());
        assertTrue(main.fragments.get(0).isHidden());
    }
}
