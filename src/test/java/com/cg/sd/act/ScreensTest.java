package com.cg.sd.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.AppContext;

/**
 * Checks that the simpler screens open from their entries, show their titles and close.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Clicks the entry (on the mine tab when asked) and builds the screen it opens. */
    private static <T extends Activity> T open(int entry, boolean mine, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the work setup posted, so the entries are ready to click.
        shadowOf(Looper.getMainLooper()).idle();
        if (mine) {
            // The setting entry sits on the mine tab, which must be shown first.
            main.findViewById(R.id.main_tab_mine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so any extras carry over.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void wxCleanShowsTitleAndBackFinishes() {
        WxCleanActivity wx = open(R.id.home_entry_wx, false, WxCleanActivity.class);
        assertEquals("微信清理", wx.txtTitle.getText().toString());
        wx.layBack.performClick();
        assertTrue(wx.isFinishing());
    }

    @Test
    public void wifiScanShowsTitleAndBackFinishes() {
        WiFiScanActivity wifi = open(R.id.home_entry_wifi, false, WiFiScanActivity.class);
        assertEquals("WIFI清理", ((TextView) wifi.findViewById(R.id.txt_title)).getText().toString());
        wifi.findViewById(R.id.lay_back).performClick();
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void popularNewsShowsTitleAndCloseFinishes() {
        PopularConsultationActivity news = open(R.id.home_entry_news, false, PopularConsultationActivity.class);
        ArrayList<View> found = new ArrayList<>();
        news.getWindow().getDecorView().findViewsWithText(found, "热门资讯", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // The title must be on screen, not merely present in the view tree.
        assertTrue(found.get(0).isShown());
        news.layPopCutIconClose.performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void settingRowsOpenTheAgreementsAndBackFinishes() {
        SettingActivity setting = open(R.id.mine_entry_setting, true, SettingActivity.class);
        setting.setting_lay_ysxy.performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        // The URL comes from AppContext, not from the screen itself.
        assertEquals(AppContext.getInstance().getPrivacyUrl(), web.getStringExtra("url"));
        setting.setting_lay_yhxy.performClick();
        web = shadowOf(setting).getNextStartedActivity();
        assertEquals("用户协议", web.getStringExtra("title"));
        assertEquals(AppContext.getInstance().getUserAgreementUrl(), web.getStringExtra("url"));
        // Opening an agreement leaves the settings screen running.
        assertFalse(setting.isFinishing());
        setting.maine_img_back.performClick();
        assertTrue(setting.isFinishing());
    }
}
