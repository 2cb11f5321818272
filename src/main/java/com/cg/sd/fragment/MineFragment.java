package com.cg.sd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cg.sd.R;
import com.cg.sd.act.SettingActivity;
import com.cg.sd.act.MineActivity;
import com.cg.sd.base.BaseFragment;

/**
 * 我的：设置与调试入口.
 */
public class MineFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateEntries(inflater, container, R.layout.fragment_mine, R.id.mine_entries);
    }

    @Override
    public void onClick(View v) {
        // The debug entry opens MineActivity. Any other id is ignored.
        switch (v.getId()) {
            case R.id.mine_entry_setting:
                open(SettingActivity.class);
                break;
            case R.id.mine_entry_debug:
                open(MineActivity.class);
                break;
            default:
                break;
        }
    }
}
