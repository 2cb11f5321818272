package com.cg.sd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cg.sd.R;
import com.cg.sd.act.SettingActivity;
import com.cg.sd.act.MineActivity;
import com.cg.sd.base.BaseFragment;

/**
 * 我的：设置与调试入口.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        LinearLayout entries = root.findViewById(R.id.mine_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
        return root;
    }

    public void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    /**
     * 每个页面加入构建时，在布局里加一个入口按钮，在这里加上它的case.
     */
    @Override
    public void onClick(View v) {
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
