package com.cg.sd.act;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.MemoryCenterView;

import app.AppContext;
import app.clean.callback.CleanCompletedListener;
import app.clean.callback.MemoryCloudHideListener;
import app.clean.callback.MemoryEndAnimListener;

/**
 * 手机加速：火箭升起、云层散去、中心区域出现，火箭飞出后进入结果页.
 */
public class MemorySpeedActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout lay_back;
    public ImageView memory_speed_img_rocket;
    public ImageView memory_speed_img_end_gas;
    public ImageView memory_speed_img_smoke;
    public ImageView memory_speed_img_bottom_cloud;
    public MemoryCenterView flCenterMemory;
    public String type;
    /**
     * Created on the main thread, so the timed steps run on it; onDestroy clears them.
     */
    public Handler handler = new Handler();

    /**
     * 火箭升起(结束时 MemoryEndAnimListener 换上尾气并显示中心区域)，同时云层淡出后隐藏.
     */
    public class RocketLaunchRunnable implements Runnable {
        public final MemorySpeedActivity activity = MemorySpeedActivity.this;

        @Override
        public void run() {
            TranslateAnimation launch = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
            launch.setDuration(1000);
            launch.setFillAfter(true);
            // The listener receives this runnable, not the activity.
            launch.setAnimationListener(new MemoryEndAnimListener(this));
            memory_speed_img_rocket.startAnimation(launch);

            ObjectAnimator cloud = ObjectAnimator.ofFloat(memory_speed_img_bottom_cloud, "alpha", 1f, 0f);
            cloud.setDuration(1000);
            // When the fade ends, the listener hides the cloud.
            cloud.addListener(new MemoryCloudHideListener(this));
            cloud.start();
        }
    }

    /**
     * 火箭飞出屏幕，结束时 CleanCompletedListener 调用 cleanCompleted.
     */
    public class RocketExitRunnable implements Runnable {
        public final MemorySpeedActivity activity = MemorySpeedActivity.this;

        @Override
        public void run() {
            TranslateAnimation exit = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_PARENT, -1f);
            exit.setDuration(500);
            exit.setFillAfter(true);
            // With the 2800 ms delay this ends at 3300 ms.
            exit.setAnimationListener(new CleanCompletedListener(this));
            memory_speed_img_rocket.startAnimation(exit);
        }
    }

    /**
     * 加速完成：一键清理时进入一键清理结果页(下一项CPU降温)，否则记下手机加速已完成并打开结果页.
     */
    public void cleanCompleted() {
        // A missing type takes the else branch.
        if ("one".equals(type)) {
            startActivity(new Intent(this, OneKeyCleanCompleteActivity.class)
                    .putExtra("title", "CPU降温").putExtra("type", "one"));
        } else {
            // Recorded only outside the one-key flow.
            AppContext.getInstance().markMemoryCleanCompleted();
            startActivity(new Intent(this, CleanCompleteActivity.class).putExtra("title", "手机加速"));
        }
        // Finishing means back from the result page does not return to this animation.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_back) {
            // Leaving early also cancels the timed steps through onDestroy.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_speed);
        lay_back = findViewById(R.id.lay_back);
        memory_speed_img_rocket = findViewById(R.id.memory_speed_img_rocket);
        memory_speed_img_end_gas = findViewById(R.id.memory_speed_img_end_gas);
        memory_speed_img_smoke = findViewById(R.id.memory_speed_img_smoke);
        memory_speed_img_bottom_cloud = findViewById(R.id.memory_speed_img_bottom_cloud);
        flCenterMemory = findViewById(R.id.fl_center_memory);
        lay_back.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        // 火箭升起1000 ms，中心区域放大500 ms，停留后火箭在2800 ms飞出，3300 ms完成.
        handler.postDelayed(new RocketLaunchRunnable(), 300);
        handler.postDelayed(new RocketExitRunnable(), 2800);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开后不再飞出火箭、打开结果页
        handler.removeCallbacksAndMessages(null);
    }
}
