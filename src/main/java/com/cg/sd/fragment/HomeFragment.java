package com.cg.sd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cg.sd.R;
import com.cg.sd.act.CacheClearingActivity;
import com.cg.sd.act.CleanPicCacheActivity;
import com.cg.sd.act.CpuCoolingActivity;
import com.cg.sd.act.MemorySpeedActivity;
import com.cg.sd.act.PopularConsultationActivity;
import com.cg.sd.act.ScannerDetailActivity;
import com.cg.sd.act.VirusScanActivity;
import com.cg.sd.act.WiFiScanActivity;
import com.cg.sd.act.WxCleanActivity;
import com.cg.sd.base.BaseFragment;

/**
 * 首页：各清理功能的入口.
 */
public class HomeFragment extends BaseFragment {

    /**
     * The layout is inflated by inflateEntries; this fragment only reacts to clicks, in onClick
     * below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateEntries(inflater, container, R.layout.fragment_home, R.id.home_entries);
    }

    @Override
    public void onClick(View v) {
        // The switch needs the R.id values to be compile-time constants, as they are in an app
        // module. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.home_entry_wx:
                open(WxCleanActivity.class);
                break;
            case R.id.home_entry_wifi:
                open(WiFiScanActivity.class);
                break;
            case R.id.home_entry_news:
                open(PopularConsultationActivity.class);
                break;
            case R.id.home_entry_pic:
                open(CleanPicCacheActivity.class);
                break;
            case R.id.home_entry_junk:
                open(ScannerDetailActivity.class);
                break;
            case R.id.home_entry_virus:
                open(VirusScanActivity.class);
                break;
            case R.id.home_entry_cpu:
                open(CpuCoolingActivity.class);
                break;
            case R.id.home_entry_memory:
                open(MemorySpeedActivity.class);
                break;
            case R.id.home_entry_onekey:
                // Only the one-key entry passes extras ("type" = "one" and the page title), so it
                // builds its own Intent instead of calling open.
                startActivity(new Intent(getActivity(), CacheClearingActivity.class)
                        .putExtra("type", "one").putExtra("title", "一键清理"));
                break;
            default:
                break;
        }
    }
}
