/*
 * Cleaning-progress screen that runs decorative animations and posts a CacheClearFinisher to run
 * 2500 ms later. onCreate binds the views and sets the back listener. It then starts rotate and
 * scale animations on the three images through ViewAnimUtil and reads the intent's "type" and
 * "title" extras. Pending callbacks and the animations are cancelled in onDestroy, and the vortex
 * view stops in onStop.
 */
package com.cg.sd.act;

import app.AppContext;
import app.clean.callback.CacheClearFinisher;
import app.device.ViewAnimUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.AnimNumTextView;
import com.cg.sd.view.dot.DotVortexView;

public class CacheClearingActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout layBack;
    public TextView txtTitle;
    public ImageView cacheClearImg, cacheClearImg1, cacheClearImg2;
    public AnimNumTextView cacheClearTxt;
    public DotVortexView dotVortexView;
    public RotateAnimation rotateAnimation;
    public RotateAnimation rotateAnimationA;
    public ScaleAnimation scaleAnimation;
    /**
     * Created along with the activity, so callbacks posted to it run on the looper of the thread
     * that built the activity.
     */
    public Handler handler = new Handler();
    /**
     * True only when the launching intent's "type" extra is exactly "one"; otherwise it stays
     * false.
     */
    public boolean isOneKeyClear;

    private void initAnim() {
        rotateAnimation = ViewAnimUtil.rotate(cacheClearImg, 2000);
        rotateAnimationA = ViewAnimUtil.rotate(cacheClearImg1, 2000);
        scaleAnimation = ViewAnimUtil.scale(cacheClearImg2, 2000);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("one")) {
                    isOneKeyClear = true;
                }
            }
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
            }
        }
        // Posted after the extras are read, so isOneKeyClear is already set by the time the
        // finisher runs.
        handler.postDelayed(new CacheClearFinisher(this), 2500);
    }

    private void initView() {
        layBack = findViewById(R.id.lay_back);
        txtTitle = findViewById(R.id.txt_title);
        cacheClearImg = findViewById(R.id.cache_clear_img);
        cacheClearImg1 = findViewById(R.id.cache_clear_img_1);
        cacheClearImg2 = findViewById(R.id.cache_clear_img_2);
        cacheClearTxt = findViewById(R.id.cache_clear_txt);
        cacheClearTxt.setDuration(4000); // 设置动画时间
        // The counter starts at "0" and targets the value from getRandomSize(), with the duration
        // of 4000 set just above.
        cacheClearTxt.setNumberString("0", AppContext.getInstance().getRandomSize());
        dotVortexView = findViewById(R.id.dot_vortex_view);
    }

    private void setListener() {
        layBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_cache_clear_ing);
        initView();
        setListener();
        initAnim();
        // initData runs after initView because it writes to txtTitle.
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finisher still pending must not open the next screen from a screen already gone.
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (rotateAnimationA != null) {
            rotateAnimationA.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dotVortexView != null) {
            dotVortexView.stopAnimation();
        }
    }
}
