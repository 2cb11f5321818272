package app;

import android.widget.RadioGroup;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

/**
 * 底部标签切换：首页为0，我的为1.
 */
public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public TabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id other than the home tab maps to 1.
        activity.position = checkedId == R.id.main_tab_home ? 0 : 1;
        activity.initLoad();
    }
}
