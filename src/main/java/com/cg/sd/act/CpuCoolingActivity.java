/*
 * Plays a timed CPU-cooling animation and then opens a completion screen. onCreate binds the
 * views, registers the back button, loads a random temperature and falling snowflakes, and queues
 * a chain of Runnables on one main-thread Handler with fixed delays from 300 ms to 6900 ms. Those
 * tasks share the view fields, maxC and the stored animations, and the last one opens the next
 * screen and finishes. onDestroy clears the Handler queue and cancels the stored animations, so no
 * late step touches a closed screen.
 */
package com.cg.sd.act;

import app.AppContext;
import app.clean.callback.CpuCoolingAnimListener;
import app.device.ViewAnimUtil;
import app.clean.core.ripple.falling.FallingConfig;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.AnimImageView;
import com.cg.sd.view.AnimNumTextView;
import com.cg.sd.view.RadarLayout;
import com.cg.sd.view.snowflake.FallingView;

public class CpuCoolingActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout lay_back;
    public TextView txt_title;
    public FallingView fallView;
    public FrameLayout flCenterPhone;
    public ImageView cupCoolImgView;
    public RelativeLayout rlTempHot;
    public AnimImageView imgTempHot;
    public RelativeLayout flCenterCooling;
    public RadarLayout vlCenterCooling;
    public ImageView imgCenterFan, imgCupSuccess, imgCpuScan;
    public TextView tvCpuScanTips;
    public AnimNumTextView tvCpuTemperature;
    public FrameLayout.LayoutParams mLayoutParams;
    public ImageView imgCpuMemory;
    /**
     * Random temperature text from AppContext, set in initData and reused by StartCoolingTask as
     * the start of the cooling count, so initData must run before that task fires at 2900 ms.
     */
    public String maxC;
    public String type;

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

    /**
     * Created while the activity is built on the main thread, so every posted task runs on the UI
     * thread and may touch views directly.
     */
    public Handler handler = new Handler();
    /**
     * Shared by every ValueAnimator from animScaleVisible and animScaleGone, so the forward 0 to
     * 180 runs and the reverse 180 to 0 runs all feed this one listener.
     */
    public ValueAnimator.AnimatorUpdateListener mListener = new CpuCoolingAnimListener(this);

    /**
     * Kept as fields, like scaleAnimation and rotateAnimation, so onDestroy can cancel them; each
     * stays null until its task has run.
     */
    public ScaleAnimation scaleAnimationA;
    public RotateAnimation rotateAnimation;

    private void animScaleVisible(int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 180);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(mListener);
        valueAnimator.start();
    }

    private void animScaleGone(int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(180, 0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(mListener);
        valueAnimator.start();
    }

    /**
     * Fired at 5900 ms, just as the 3000 ms temperature count started at 2900 ms ends.
     */
    private class ShowSuccessTask implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.fadeIn(imgCenterFan, 300);
            imgCupSuccess.setVisibility(View.VISIBLE);
            scaleAnimationA = ViewAnimUtil.scale(imgCupSuccess, 300);
            tvCpuScanTips.setText("让手机休息60秒，效果达到最佳");
        }
    }


    /**
     * Fired at 2900 ms, once the slow reverse pulse (started at 1900 ms, 1000 ms long) has
     * finished; the scan image fades out over 80 ms while the count and the fan start.
     */
    private class StartCoolingTask implements Runnable {
        @Override
        public void run() {
            flCenterPhone.setVisibility(View.VISIBLE);
            fallView.setVisibility(View.VISIBLE);
            vlCenterCooling.startRadar();
            ViewAnimUtil.fadeIn(flCenterPhone, 300);
            ViewAnimUtil.fade(imgCpuScan, 1, 0, 80);
            tvCpuScanTips.setText("正在为CPU降温");
            tvCpuTemperature.setDuration(3_000);
            // Counts down from maxC for 3000 ms, with the text from getRandomDegreesBelowZero prefixed by a
            // minus sign as the end value.
            tvCpuTemperature.setNumberEndString(maxC, "-" + AppContext.getInstance().getRandomDegreesBelowZero());
            imgCenterFan.setVisibility(View.VISIBLE);
            rotateAnimation = ViewAnimUtil.rotate(imgCenterFan, 1000);
            scaleAnimation = ViewAnimUtil.scale(flCenterCooling, 300);
        }
    }

    public ScaleAnimation scaleAnimation;

    /**
     * Fired at 6900 ms as the last step. A type of "one" opens OneKeyCleanCompleteActivity without
     * marking the clean. Any other value, including null or empty, marks the CPU clean as
     * completed and opens CleanCompleteActivity. Both paths pass the same title extra and finish
     * this screen, so back does not return to the animation.
     */
    private class CompleteCoolingTask implements Runnable {
        @Override
        public void run() {
            Class<?> nextActivity = null;
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("one")) {
                    nextActivity = OneKeyCleanCompleteActivity.class;
                    startActivity(new Intent(CpuCoolingActivity.this, nextActivity).putExtra("title", "CPU降温"));
                    finish();
                    return;
                }
            }
            AppContext.getInstance().markCpuCleanCompleted();
            nextActivity = CleanCompleteActivity.class;
            startActivity(new Intent(CpuCoolingActivity.this, nextActivity).putExtra("title", "CPU降温"));
            finish();
        }
    }

    private class ScanRotateTask implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.rotate(imgCpuScan, 1_000, 0, -180);
        }
    }

    private class ScaleVisibleFastTask implements Runnable {
        @Override
        public void run() {
            animScaleVisible(300);
        }
    }

    private class ScaleGoneFastTask implements Runnable {
        @Override
        public void run() {
            animScaleGone(300);
        }
    }

    private class ScaleVisibleSlowTask implements Runnable {
        @Override
        public void run() {
            animScaleVisible(1_000);
        }
    }

    private class ScaleGoneSlowTask implements Runnable {
        @Override
        public void run() {
            animScaleGone(1_000);
        }
    }


    /**
     * Every delay counts from onCreate, not from the previous step. Trace: fast pulse 300 to 600
     * ms and back 600 to 900 ms, scan rotation and slow pulse from 900 ms, slow pulse back 1900 to
     * 2900 ms, cooling 2900 to 5900 ms, success at 5900 ms, completion at 6900 ms. Changing one
     * duration means moving every later delay.
     */
    private void initAnim() {
        handler.postDelayed(new ScaleVisibleFastTask(), 300);
        handler.postDelayed(new ScaleGoneFastTask(), 600);
        handler.postDelayed(new ScanRotateTask(), 900);
        handler.postDelayed(new ScaleVisibleSlowTask(), 900);
        handler.postDelayed(new ScaleGoneSlowTask(), 1900);
        handler.postDelayed(new StartCoolingTask(), 2900);
        handler.postDelayed(new ShowSuccessTask(), 5900);
        handler.postDelayed(new CompleteCoolingTask(), 6900);
    }

    /**
     * Needs the views from initView; the cast of rlTempHot's layout params throws
     * ClassCastException unless rlTempHot sits in a FrameLayout.
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
        txt_title.setText("CPU降温");
        initRain();
        mLayoutParams = (FrameLayout.LayoutParams) rlTempHot.getLayoutParams();
        tvCpuTemperature.setPostfixString("°C");
        tvCpuTemperature.setDuration(3000);
        maxC = AppContext.getInstance().getRandomCpuTemperature();
        tvCpuTemperature.setNumberString("0", maxC);
    }

    /**
     * The falling view starts here but stays hidden until StartCoolingTask makes fallView visible
     * at 2900 ms.
     */
    private void initRain() {
        FallingConfig config = new FallingConfig.FallingConfigBuilder(getResources().getDrawable(R.mipmap.home_icon_snowflake_ic))
                .setDrift(20f, true)
                .setSize(80, 80, true)
                .setCount(5, true)
                .build();
        fallView.start(config, 60);
    }

    private void initView() {
        lay_back = findViewById(R.id.lay_back);
        txt_title = findViewById(R.id.txt_title);

        fallView = findViewById(R.id.fall_view);

        flCenterPhone = findViewById(R.id.fl_center_phone);
        cupCoolImgView = findViewById(R.id.cup_cool_img_view);

        rlTempHot = findViewById(R.id.rl_temp_hot);
        imgTempHot = findViewById(R.id.img_temp_hot);
        flCenterCooling = findViewById(R.id.fl_center_cooling);
        vlCenterCooling = findViewById(R.id.vl_center_cooling);
        imgCenterFan = findViewById(R.id.img_center_fan);
        imgCpuMemory = findViewById(R.id.img_cpu_memory);
        imgCupSuccess = findViewById(R.id.img_success_trophy);
        imgCpuScan = findViewById(R.id.img_cpu_scan);

        tvCpuTemperature = findViewById(R.id.tv_cpu_temperature);
        tvCpuScanTips = findViewById(R.id.tv_cpu_scan_tips);
    }

    private void setListener() {
        lay_back.setOnClickListener(this);
    }

    /**
     * initView fills the fields that setListener, initData and initAnim use, and initData sets
     * maxC before initAnim queues the task that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_cpu_cooling);
        initView();
        setListener();
        initData();
        initAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drop pending steps so no completion screen opens after leaving
        handler.removeCallbacksAndMessages(null);
        // The view animations are not held by the Handler, so clearing its queue alone would leave
        // them running; each is null-checked because a screen closed early may not have started
        // it.
        if (rotateAnimation != null) rotateAnimation.cancel();
        if (scaleAnimation != null) scaleAnimation.cancel();
        if (scaleAnimationA != null) scaleAnimationA.cancel();
    }
}
