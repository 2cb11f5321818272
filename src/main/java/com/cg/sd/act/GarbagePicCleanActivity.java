package com.cg.sd.act;

import app.clean.callback.GarbagePicStepper;
import app.device.ViewAnimUtil;
import app.device.AppGlobals;
import app.device.DisplayUtils;
import app.device.AppContext;
import app.device.RandomUtil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.bean.CleanPicCacheInfo;
import com.cg.sd.view.BoldTextView;

import java.util.ArrayList;
import java.util.List;

public class GarbagePicCleanActivity extends BaseActivity implements View.OnClickListener {
    public TextView txtTitle;
    public FrameLayout frameContent;
    public RelativeLayout layBack;
    public RelativeLayout relContent;
    public TextView btnBottom, tvCenterTitle;
    public BoldTextView tvProgress;
    public ImageView ivBoom;
    public Handler handler = new Handler();

    public int childCount;
    public int stepCount;
    public Runnable runnableAnim = new GarbagePicStepper(this);
    public List<CleanPicCacheInfo> cleanPicCacheInfoList = new ArrayList<>();
    public List<Integer> usedIndexes = new ArrayList<>();

    /**
     * Redraws a random index below childCount until it gets one not in usedIndexes. Once usedIndexes
     * holds every index, it keeps recursing without end, so callers must stop before all children
     * are used. The input index itself is returned when it is unused.
     */
    public final int pickUnusedIndex(int index) {
        if (usedIndexes.contains(index)){
            int nextInt = RandomUtil.randomBelow(childCount);
            return  pickUnusedIndex(nextInt);
        }
        return index;
    }

    private void initAnim() {
        ViewAnimUtil.pulse(ivBoom, 1, 1.1F, 400);
        // Read after setImageData has added up to 30 icons, so the random picks cover the icons plus
        // any children from the layout.
        childCount = frameContent.getChildCount();
        // The stepper drives the rest of the animation from here.
        handler.postDelayed(runnableAnim,300);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void initData() {
        setImageData();
    }

    private void initView() {
        btnBottom = findViewById(R.id.btn_bottom);
        ivBoom = findViewById(R.id.iv_boom);
        frameContent = findViewById(R.id.frame_content);
        tvProgress = findViewById(R.id.tv_progress);

    }

    private void setListener() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garbage_pic_clean);
        initView();
        setListener();
        initData();
        initAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The steps still queued, and the completion they lead to, do not run once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    private void setImageData() {

        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();

        List<PackageInfo> packages = AppContext.getInstalledPackages(GarbagePicCleanActivity.this);
        // Reads at most the first 30 packages.
        for (int i = 0; i < Math.min(30, packages.size()); i++) {
            PackageInfo packageInfo = packages.get(i);
            ImageView imageView = new ImageView(GarbagePicCleanActivity.this);
            imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Icons get a top margin of 0–99 px and a left margin anywhere across the screen
            // width, so icons near the right edge may be partly off screen.
            int topInt = RandomUtil.randomBelow(100);
            int leftInt = RandomUtil.randomBelow(DisplayUtils.getScreenWidth(GarbagePicCleanActivity.this));
            layoutParams.topMargin = topInt;
            layoutParams.leftMargin = leftInt;
            imageView.setLayoutParams(layoutParams);
            frameContent.addView(imageView);
        }
    }
}
