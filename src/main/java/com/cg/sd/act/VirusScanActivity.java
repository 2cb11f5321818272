/*
 * Runs a timed scan screen made of animations. onCreate finds the views, starts eight row spinners
 * and a bottom spinner, and posts every later step to one main-thread Handler with fixed delays
 * from 300 to 10300 ms. The posted runnables swap the phone and privacy panels, fade in a success
 * icon per row, move the bottom circle through three stages, and count up to a total taken from
 * AppContext. Meanwhile a banner pages through the installed packages read in initData. The steps
 * share only the view and animation fields, and onDestroy drops all pending posts and cancels
 * whichever animations were created.
 */
package com.cg.sd.act;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.AppContext;
import app.clean.callback.ProgressHideListener;
import app.clean.callback.VirusScanAnimListener;
import app.clean.callback.VirusScanEndListener;
import app.device.ViewAnimUtil;

import com.cg.sd.R;
import com.cg.sd.adapter.VirusBannerAdapter;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.AnimNumTextView;
import com.cg.sd.view.BoldTextView;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class VirusScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent's "type" extra in initData; null when the extra is missing.
     */
    public String type;
    // 事件句柄
    public Handler handler = new Handler();
    // 底部布局参数
    public FrameLayout.LayoutParams mLayoutParams;
    // 缩放动画的更新监听
    public ValueAnimator.AnimatorUpdateListener mListener = new VirusScanAnimListener(VirusScanActivity.this);
    // 扫描的包信息
    public List<PackageInfo> packageInfoList = new ArrayList<>();

    public AnimNumTextView virus_scan_txt_1;
    /**
     * virus_scan_anm_txt counts up to the total and virus_scan_bol_txt shows it as "/total"; both
     * are set only in ShowTotalRunnable.
     */
    public AnimNumTextView virus_scan_anm_txt;
    public BoldTextView virus_scan_bol_txt;
    public ImageView maine_img_back;
    public TextView virus_scan_txt_title;

    /**
     * Eight row spinners: runUIProBar starts them all at once, and the Fade runnables stop them
     * one at a time, 700 ms apart.
     */
    public ProgressBar progressEightPrivacyLoading, progressFourLoading, progressFourPrivacyLoading;
    public ProgressBar progressLeakOvalLoading, progressOneLoading, progressOvalLoading;
    public ProgressBar progressSevenPrivacyLoading, progressThreeLoading;

    /**
     * Bottom circle spinners, started one per stage: bom_1 in runUIProBar, bom_2 at 3300 ms and
     * bom_3 at 6600 ms.
     */
    public ProgressBar virus_scan_pgr_bom_1, virus_scan_pgr_bom_2, virus_scan_pgr_bom_3;

    /**
     * Each success image is faded in by one Fade runnable when its row finishes.
     */
    public ImageView imgEightPrivacyWarning, imgEightPrivacySuccess;
    public ImageView imgFourPrivacyWarning, imgFourPrivacySuccess;
    public ImageView imgSevenPrivacyWarning, imgSevenPrivacySuccess;
    public ImageView imgTwoPrivacyWarning, imgTwoPrivacySuccess;

    public ImageView imgOneWarning, imgOneSuccess;
    public ImageView imgTwoWarning, imgTwoSuccess;
    public ImageView imgThreeWarning, imgThreeSuccess;
    public ImageView imgFourWarning, imgFourSuccess;

    public View virus_scan_home_icon_cpu_scan_ic;

    public LinearLayout virus_scan_lay_view;
    public LinearLayout virus_scan_lay_view_3;
    public LinearLayout virus_scan_lay_view_8;
    public RelativeLayout virus_scan_lay_view_2;

    public NestedScrollView scrollPhone;
    public NestedScrollView scrollPrivacy;

    public FrameLayout virus_scan_lay_bom_2;
    public FrameLayout virus_scan_lay_bom_3;
    public FrameLayout virus_scan_lay_bom_6;
    public FrameLayout virus_scan_lay_bom_7;
    public FrameLayout virus_scan_lay_bom_8;
    public FrameLayout virus_scan_lay_bom_9;

    public Banner virus_scan_banner;

    /**
     * scaleAnimation, scaleAnimationA and scaleAnimationB belong to the bottom stages at 3300,
     * 6600 and 9900 ms. scaleAnimator holds only the latest of the two ValueAnimators, which after
     * 5300 ms is the shrinking one.
     */
    public ScaleAnimation scaleAnimation;
    public ScaleAnimation scaleAnimationA;
    public ScaleAnimation scaleAnimationB;
    public ValueAnimator scaleAnimator;


    /**
     * The order matters. initView must fill the fields before the other calls use them, and posted
     * runnables run only after onCreate returns, so initData has filled the banner before any
     * timed step starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_scan);
        initView();
        setListener();
        runUI();
        runUIProBar();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timed steps still queued do not run on a screen already gone.
        handler.removeCallbacksAndMessages(null);
        // These fields are assigned only when their runnables run, so they stay null if the
        // screen closes early.
        if (null != scaleAnimation) scaleAnimation.cancel();
        if (null != scaleAnimationA) scaleAnimationA.cancel();
        if (null != scaleAnimationB) scaleAnimationB.cancel();
        if (null != scaleAnimator) scaleAnimator.cancel();
    }

    /**
     * Stops the banner's automatic paging while the screen is not visible; StopBannerRunnable also
     * stops it at 10300 ms.
     */
    @Override
    public void onStop() {
        super.onStop();
        virus_scan_banner.stop();
    }

    /**
     * ---------------------------------------------------------------------使用的事件集合
     */
    private class StopBannerRunnable implements Runnable {
        @Override
        public void run() {
            virus_scan_banner.stop();
        }
    }

    /**
     * Runs at 6300 ms, after the privacy panel is gone. The same total string is both the count-up
     * target and the "/total" label. With a total of "120", the label reads "/120" and the number
     * climbs from 0 to 120 over 4000 ms, ending at 10300 ms together with the percentage and
     * StopBannerRunnable.
     */
    private class ShowTotalRunnable implements Runnable {
        @Override
        public void run() {
            String total = AppContext.getInstance().getRandomScanCount();
            virus_scan_lay_view.setVisibility(View.VISIBLE);
            virus_scan_bol_txt.setText("/" + total);
            virus_scan_anm_txt.setDuration(4000);
            virus_scan_anm_txt.setNumberString("0", total);
            virus_scan_lay_view.setVisibility(View.VISIBLE);
            virus_scan_banner.start();
        }
    }

    /**
     * Runs at 6000 ms. Unlike ShowPrivacyPanelRunnable, it does not bring scrollPhone back, so
     * after this step both scroll views are gone and the totals layout follows at 6300 ms.
     */
    private class HidePrivacyPanelRunnable implements Runnable {
        @Override
        public void run() {
            scrollPrivacy.setVisibility(View.GONE);
            ViewAnimUtil.slideFade(virus_scan_lay_view_8, 300, 0, -50, 1, 0);
        }
    }

    /**
     * Runs at 3000 ms: moves virus_scan_lay_view_3 out, swaps the phone scroll view for the
     * privacy one, and moves virus_scan_lay_view_8 in.
     */
    private class ShowPrivacyPanelRunnable implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.slideFade(virus_scan_lay_view_3, 300, 0, -100, 1, 0);
            scrollPrivacy.setVisibility(View.VISIBLE);
            scrollPhone.setVisibility(View.GONE);
            ViewAnimUtil.slideFade(virus_scan_lay_view_8, 300, 50, 0, 0, 1);
        }
    }

    private class AnimateScaleGoneRunnable implements Runnable {
        @Override
        public void run() {
            animScaleGone();
        }
    }

    private class AnimateScaleVisibleRunnable implements Runnable {
        @Override
        public void run() {
            animScaleVisible();
        }
    }

    /**
     * Posted at 300 ms together with AnimateScaleVisibleRunnable; both use 5000 and a 211 value,
     * so the icon's motion and the growing sweep run side by side.
     */
    private class RotateIconRunnable implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.rotate(virus_scan_home_icon_cpu_scan_ic, 5000, 0, -211.0f);
        }
    }

    /**
     * ---------------------------------------------------------------------界面圆圈进度条操作
     */

    public class BomNineRunnable implements Runnable {
        /**
         * Same instance as the outer activity; it is public, so code given only this runnable can
         * reach the activity through it.
         */
        public final VirusScanActivity activity = VirusScanActivity.this;

        /**
         * Last bottom stage, at 9900 ms: swaps lay_bom_8 for lay_bom_9, scales it in and fades in
         * pgr_bom_3. It starts no new spinner, and it is the only stage that attaches an end
         * listener.
         */
        @Override
        public void run() {
            ViewAnimUtil.fade(virus_scan_pgr_bom_3, 0, 1, 500);
            virus_scan_lay_bom_8.setVisibility(View.INVISIBLE);
            virus_scan_lay_bom_9.setVisibility(View.VISIBLE);
            scaleAnimationB = ViewAnimUtil.scale(virus_scan_lay_bom_9, 300);
            // 监听器持有的是此 Runnable 本身
            scaleAnimationB.setAnimationListener(new VirusScanEndListener(this));
        }
    }


    /**
     * Second bottom stage, at 6600 ms: hides lay_bom_6 with INVISIBLE, which keeps its space so
     * the layout does not shift. It then shows and scales lay_bom_7, fades in pgr_bom_2 and starts
     * the pgr_bom_3 spinner for the last stage.
     */
    private class BomSevenRunnable implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.fade(virus_scan_pgr_bom_2, 0, 1, 500);
            virus_scan_lay_bom_6.setVisibility(View.INVISIBLE);
            virus_scan_lay_bom_7.setVisibility(View.VISIBLE);
            scaleAnimationA = ViewAnimUtil.scale(virus_scan_lay_bom_7, 300);
            setProgressBar(virus_scan_pgr_bom_3, VirusScanActivity.this);
        }
    }

    /**
     * First bottom stage, at 3300 ms, following the same pattern: lay_bom_2 gives way to
     * lay_bom_3, pgr_bom_1 fades in, and the pgr_bom_2 spinner starts.
     */
    private class BomThreeRunnable implements Runnable {
        @Override
        public void run() {
            ViewAnimUtil.fade(virus_scan_pgr_bom_1, 0, 1, 500);
            virus_scan_lay_bom_2.setVisibility(View.INVISIBLE);
            virus_scan_lay_bom_3.setVisibility(View.VISIBLE);
            scaleAnimation = ViewAnimUtil.scale(virus_scan_lay_bom_3, 300);
            setProgressBar(virus_scan_pgr_bom_2, VirusScanActivity.this);
        }
    }

    /**
     * Last row, at 5600 ms; it stops the spinner started last in runUIProBar,
     * virus_scan_pgr_bar_8.
     */
    private class FadeTwoPrivacyRunnable implements Runnable {
        @Override
        public void run() {
            // ProgressBar.isAnimating exists only from API 26. Below that, the spinner's rotate
            // animation is not cleared here, and only the success icon fades in.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressThreeLoading.isAnimating()) {
                    progressThreeLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgTwoPrivacySuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 4900 ms, stopping virus_scan_pgr_bar_7.
     */
    private class FadeSevenPrivacyRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressSevenPrivacyLoading.isAnimating()) {
                    progressSevenPrivacyLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgSevenPrivacySuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 4200 ms, stopping virus_scan_pgr_bar_6.
     */
    private class FadeFourPrivacyRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressOvalLoading.isAnimating()) {
                    progressOvalLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgFourPrivacySuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 3500 ms; the field progressOneLoading holds virus_scan_pgr_bar_5.
     */
    private class FadeEightPrivacyRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressOneLoading.isAnimating()) {
                    progressOneLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgEightPrivacySuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 2800 ms, stopping virus_scan_pgr_bar_4.
     */
    private class FadeFourRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressLeakOvalLoading.isAnimating()) {
                    progressLeakOvalLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgFourSuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 2100 ms, stopping virus_scan_pgr_bar_3.
     */
    private class FadeThreeRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressFourPrivacyLoading.isAnimating()) {
                    progressFourPrivacyLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgThreeSuccess, 0, 1, 500);
        }
    }

    /**
     * Row at 1400 ms, stopping virus_scan_pgr_bar_2.
     */
    private class FadeTwoRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressFourLoading.isAnimating()) {
                    progressFourLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgTwoSuccess, 0, 1, 500);
        }
    }

    /**
     * First row, at 700 ms, stopping virus_scan_pgr_bar_1.
     */
    private class FadeOneRunnable implements Runnable {
        @Override
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (progressEightPrivacyLoading.isAnimating()) {
                    progressEightPrivacyLoading.clearAnimation();
                }
            }
            ViewAnimUtil.fade(imgOneSuccess, 0, 1, 500);
        }
    }

    /**
     * Looks up views and sets up the percentage text. The field-to-id pairing below is what ties
     * each spinner to its Fade runnable, so changing ids must keep it.
     */
    private void initView() {
        maine_img_back = findViewById(R.id.maine_img_back);
        virus_scan_txt_title = findViewById(R.id.virus_scan_txt_title);

        virus_scan_home_icon_cpu_scan_ic = findViewById(R.id.virus_scan_home_icon_cpu_scan_ic);

        virus_scan_lay_view_2 = findViewById(R.id.virus_scan_lay_view_2);
        // The cast holds only if virus_scan_lay_view_2 sits in a FrameLayout; any other parent
        // throws ClassCastException at startup.
        mLayoutParams = (FrameLayout.LayoutParams) virus_scan_lay_view_2.getLayoutParams();
        virus_scan_txt_1 = findViewById(R.id.virus_scan_txt_1);
        virus_scan_txt_1.setPostfixString("%");
        // With 10300 ms, the percentage reaches 100 exactly when StopBannerRunnable fires and the
        // total count-up ends.
        virus_scan_txt_1.setDuration(10300);
        virus_scan_txt_1.setNumberString("0", "100");

        scrollPhone = findViewById(R.id.virus_scan_nsv_view);
        scrollPrivacy = findViewById(R.id.virus_scan_nsv_view_2);

        virus_scan_lay_view_3 = findViewById(R.id.virus_scan_lay_view_3);
        virus_scan_lay_view_8 = findViewById(R.id.virus_scan_lay_view_8);

        // bar_1 to bar_8 are started in this order by runUIProBar and stopped in the same order by
        // FadeOne through FadeTwoPrivacy.
        progressEightPrivacyLoading = findViewById(R.id.virus_scan_pgr_bar_1);
        progressFourLoading = findViewById(R.id.virus_scan_pgr_bar_2);
        progressFourPrivacyLoading = findViewById(R.id.virus_scan_pgr_bar_3);
        progressLeakOvalLoading = findViewById(R.id.virus_scan_pgr_bar_4);
        progressOneLoading = findViewById(R.id.virus_scan_pgr_bar_5);
        progressOvalLoading = findViewById(R.id.virus_scan_pgr_bar_6);
        progressSevenPrivacyLoading = findViewById(R.id.virus_scan_pgr_bar_7);
        progressThreeLoading = findViewById(R.id.virus_scan_pgr_bar_8);

        // Odd ids are the warning images; even ids are the success images that the Fade runnables
        // reveal.
        imgOneWarning = findViewById(R.id.virus_scan_img_view_1);
        imgOneSuccess = findViewById(R.id.virus_scan_img_view_2);
        imgTwoWarning = findViewById(R.id.virus_scan_img_view_3);
        imgTwoSuccess = findViewById(R.id.virus_scan_img_view_4);
        imgThreeWarning = findViewById(R.id.virus_scan_img_view_5);
        imgThreeSuccess = findViewById(R.id.virus_scan_img_view_6);
        imgFourWarning = findViewById(R.id.virus_scan_img_view_7);
        imgFourSuccess = findViewById(R.id.virus_scan_img_view_8);

        imgEightPrivacyWarning = findViewById(R.id.virus_scan_img_view_9);
        imgEightPrivacySuccess = findViewById(R.id.virus_scan_img_view_10);
        imgFourPrivacyWarning = findViewById(R.id.virus_scan_img_view_11);
        imgFourPrivacySuccess = findViewById(R.id.virus_scan_img_view_12);
        imgSevenPrivacyWarning = findViewById(R.id.virus_scan_img_view_13);
        imgSevenPrivacySuccess = findViewById(R.id.virus_scan_img_view_14);
        imgTwoPrivacyWarning = findViewById(R.id.virus_scan_img_view_15);
        imgTwoPrivacySuccess = findViewById(R.id.virus_scan_img_view_16);

        virus_scan_lay_view = findViewById(R.id.virus_scan_lay_view);
        virus_scan_anm_txt = findViewById(R.id.virus_scan_anm_txt);
        virus_scan_bol_txt = findViewById(R.id.virus_scan_bol_txt);

        virus_scan_banner = findViewById(R.id.virus_scan_banner);

        virus_scan_lay_bom_2 = findViewById(R.id.virus_scan_lay_bom_2);
        virus_scan_lay_bom_3 = findViewById(R.id.virus_scan_lay_bom_3);
        virus_scan_pgr_bom_1 = findViewById(R.id.virus_scan_pgr_bom_1);
        virus_scan_lay_bom_6 = findViewById(R.id.virus_scan_lay_bom_6);
        virus_scan_lay_bom_7 = findViewById(R.id.virus_scan_lay_bom_7);
        virus_scan_pgr_bom_2 = findViewById(R.id.virus_scan_pgr_bom_2);
        virus_scan_lay_bom_8 = findViewById(R.id.virus_scan_lay_bom_8);
        virus_scan_lay_bom_9 = findViewById(R.id.virus_scan_lay_bom_9);
        virus_scan_pgr_bom_3 = findViewById(R.id.virus_scan_pgr_bom_3);
    }

    /**
     * --------------------------------------------------------------------数据处理
     */

    private void getPackInfoList() {
        // Fully qualified because app.AppContext is already imported under the same simple name.
        // The package query runs on the main thread inside onCreate.
        List<PackageInfo> packageInfos = app.device.AppContext.getInstalledPackages(this);
        // Clearing and refilling keeps the same list object that the adapter will hold; an empty
        // result leaves the banner with no pages.
        packageInfoList.clear();
        packageInfoList.addAll(packageInfos);
        virus_scan_banner.setDatas(packageInfoList);
        initBanner();
    }

    private void initBanner() {
        VirusBannerAdapter bannerAdapter = new VirusBannerAdapter(packageInfoList);
        // Pages advance every 500 ms with a 300 ms scroll and a fading transition. User swipes are
        // disabled, so only the code here, onStop and the timed steps start or stop it.
        virus_scan_banner.setAdapter(bannerAdapter)
                .setLoopTime(500)
                .setScrollTime(300)
                .addPageTransformer(new AlphaPageTransformer(0.0f))
                .setUserInputEnabled(false);

        virus_scan_banner.start();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        getPackInfoList();
    }

    /**
     * Makes the bar visible and spins it with R.anim.rotate_loading at a constant rate;
     * ProgressHideListener receives both the activity and the bar.
     */
    private void setProgressBar(ProgressBar progressBar, Context context) {
        progressBar.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        animation.setInterpolator(new LinearInterpolator());
        progressBar.startAnimation(animation);
        // Set after startAnimation but still in time: a view animation begins only on the next
        // drawn frame, so its start and end callbacks reach this listener.
        animation.setAnimationListener(new ProgressHideListener(VirusScanActivity.this, progressBar));
    }

    private void setListener() {
        maine_img_back.setOnClickListener(this);
        virus_scan_txt_title.setOnClickListener(this);

    }

    /**
     * --------------------------------------------------------------------线程调度
     */
    private void runUI() {
        // 图标获取旋转动画效果
        handler.postDelayed(new RotateIconRunnable(), 300);
        // 底部视图放大效果
        handler.postDelayed(new AnimateScaleVisibleRunnable(), 300);
        // 底部视图缩小效果
        handler.postDelayed(new AnimateScaleGoneRunnable(), 5300);
        // 展示关注隐私
        handler.postDelayed(new ShowPrivacyPanelRunnable(), 3000);
        // 隐藏关注隐私
        handler.postDelayed(new HidePrivacyPanelRunnable(), 6000);
        // 显示结果
        handler.postDelayed(new ShowTotalRunnable(), 6300);
        // 停止轮播
        handler.postDelayed(new StopBannerRunnable(), 10300);
    }

    /**
     * Runs a second timeline beside runUI's, which posts icon and grow at 300 ms, privacy in at
     * 3000, shrink at 5300, privacy out at 6000, totals at 6300 and banner stop at 10300. Here row
     * i finishes at 700·i ms for i from 1 to 8 (700 to 5600), and the bottom circle advances at
     * 3300, 6600 and 9900 ms. All delays count from onCreate, so the two timelines stay in step.
     */
    private void runUIProBar() {
        setProgressBar(progressEightPrivacyLoading, this);
        setProgressBar(progressFourLoading, this);
        setProgressBar(progressFourPrivacyLoading, this);
        setProgressBar(progressLeakOvalLoading, this);
        setProgressBar(progressOneLoading, this);
        setProgressBar(progressOvalLoading, this);
        setProgressBar(progressSevenPrivacyLoading, this);
        setProgressBar(progressThreeLoading, this);

        // The i-th post here clears the i-th bar started above, so both lists must stay in the
        // same order.
        handler.postDelayed(new FadeOneRunnable(), 700);
        handler.postDelayed(new FadeTwoRunnable(), 1400);
        handler.postDelayed(new FadeThreeRunnable(), 2100);
        handler.postDelayed(new FadeFourRunnable(), 2800);
        handler.postDelayed(new FadeEightPrivacyRunnable(), 3500);
        handler.postDelayed(new FadeFourPrivacyRunnable(), 4200);
        handler.postDelayed(new FadeSevenPrivacyRunnable(), 4900);
        handler.postDelayed(new FadeTwoPrivacyRunnable(), 5600);

        // Only the first bottom spinner starts now; each stage posted below starts the next one.
        setProgressBar(virus_scan_pgr_bom_1, this);
        handler.postDelayed(new BomThreeRunnable(), 3300);
        handler.postDelayed(new BomSevenRunnable(), 6600);
        handler.postDelayed(new BomNineRunnable(), 9900);
    }

    /**
     * Runs at 5300 ms, just as the growing sweep started at 300 ms ends, and sweeps 211 back to 0
     * linearly over 5000 ms; at 2500 ms, mListener sees 105.5. It replaces scaleAnimator, so
     * onDestroy cancels this one.
     */
    private void animScaleGone() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(211.0f, 0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(mListener);
        valueAnimator.start();
        scaleAnimator = valueAnimator;
    }

    /**
     * Runs at 300 ms and sweeps 0 to 211 over 5000 ms into mListener.
     */
    private void animScaleVisible() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 211.0f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(mListener);
        valueAnimator.start();
        scaleAnimator = valueAnimator;
    }

    /**
     * --------------------------------------------------------------------点击触发器
     */

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon and the title both close the screen; clicks from any other view do nothing
        // here.
        if (id == R.id.maine_img_back || id == R.id.virus_scan_txt_title) {
            finish();
        }
    }
}
