package com.cg.sd.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanCompleteTest {

    @Test
    public void junkTitleShowsItsTwoLinesAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanCompleteActivity.class)
                .putExtra("title", "垃圾清理");
        CleanCompleteActivity activity = Robolectric.buildActivity(CleanCompleteActivity.class, intent).setup().get();
        assertEquals("垃圾清理", activity.txtTitle.getText().toString());
        assertEquals("垃圾清理完成", activity.tv_clean_complete_2.getText().toString());
        assertEquals("您的手机非常干净", activity.tv_clean_complete_1.getText().toString());
        activity.layBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
