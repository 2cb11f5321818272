/*
 * Main screen that hosts two tab fragments in one container, home at index 0 and mine at index 1,
 * and switches between them by hiding and showing rather than replacing. onCreate finds the
 * RadioGroup, builds the fragment list and shows the fragment at position. It then checks the home
 * tab and attaches TabCheckedListener. initLoad reads position when it is called, so setting
 * position and then calling it changes the visible tab. currentFragment records which fragment to
 * hide on the next switch.
 */
package com.cg.sd;

import app.TabCheckedListener;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cg.sd.base.BaseActivity;
import com.cg.sd.base.BaseFragment;
import com.cg.sd.fragment.HomeFragment;
import com.cg.sd.fragment.MineFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Index into fragments. It must be 0 or 1, because getFragment checks only for an empty list,
     * not the bounds.
     */
    public int position = 0;
    public Fragment currentFragment;
    public ArrayList<BaseFragment> fragments;
    public RadioGroup main_tab_group;

    /**
     * 根据fragment下标获取对应的fragment
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        // A null or empty list yields null instead of throwing.
        if (fragments != null && fragments.size() > 0) {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    private void initEvents() {
        // The home tab is checked before the listener is attached, so this first selection does
        // not reach TabCheckedListener.
        main_tab_group.check(R.id.main_tab_home);
        main_tab_group.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        // After a recreation the fragment manager has restored the tabs' fragments: those are kept.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HomeFragment) fragments.set(0, (BaseFragment) restored);
            if (restored instanceof MineFragment) fragments.set(1, (BaseFragment) restored);
        }
        initLoad();
    }

    public final void initLoad() {
        BaseFragment to_fragment = getFragment(position);
        switchFragment(currentFragment, to_fragment);
    }

    private void initViews() {
        main_tab_group = findViewById(R.id.main_tab_group);
    }

    private void switchFragment(Fragment from_fragment, BaseFragment to_fragment) {
        // Choosing the fragment that is already current does nothing, so no empty transaction is
        // committed.
        if (currentFragment != to_fragment) {
            // currentFragment is updated before the null check, so a null target still becomes the
            // current fragment.
            currentFragment = to_fragment;
            if (to_fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Each fragment is added to the container once. Later switches only show it, which
                // keeps its state and avoids adding the same instance twice.
                if (!to_fragment.isAdded()) { // 先判断是否被add过
                    if (from_fragment != null) {
                        transaction.hide(from_fragment); // 隐藏当前的fragment，add下一个到Activity中
                    }
                    transaction.add(R.id.fragment_container, to_fragment).commit(); // 隐藏当前的fragment，显示下一个
                } else {
                    if (from_fragment != null) {
                        transaction.hide(from_fragment);
                    }
                    transaction.show(to_fragment).commit();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initFragment();
        initEvents();

    }
}
