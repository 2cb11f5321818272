/*
 * Shows the result screen after one cleaning step and offers the next step. onCreate binds the
 * views, wires the clicks, then calls initData, which reads the "type" and "title" extras. For
 * type "one" the title picks the image, texts and button label, and every title except "垃圾清理"
 * schedules a delayed slide-and-fade reveal on the shared handler. A click on the ripple routes on
 * the same title field to the next activity, passing type "one", then finishes. onDestroy clears
 * any reveal still pending.
 */
package com.cg.sd.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.RippleView2;

public class OneKeyCleanCompleteActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout lay_back;
    public RippleView2 cleanComplete2RipView;
    public TextView cleanComplete2TxtView;
    /**
     * Created when the activity is built, so it posts to the main thread; initAnim posts to it and
     * onDestroy empties it.
     */
    public Handler handler = new Handler();
    public TextView txt_back_title;
    public LinearLayout clean_complete_lay_1;
    public ImageView cleanCompleteImg;
    public LinearLayout cleanCompleteImgBtn;
    public TextView cleanComplete2TxtView1;
    public TextView cleanComplete2TxtView2;
    public TextView tvCleanComplete2_1;
    public TextView tvCleanComplete2_2;
    /**
     * The default is replaced in initData by the "title" extra whenever there is an intent, and
     * that extra may be null. onClick routes on whatever value ends up here.
     */
    public String title = "立即优化";

    /**
     * Makes the image and button visible, then plays four animators together for 700 ms with
     * deceleration. Each view slides from one own height below its resting place up to 0 while its
     * alpha goes from 0 to 1. For example, a 200 px tall image starts at translationY 200 and ends
     * at 0.
     */
    public class ResultRevealAnimator implements Runnable {

        @Override
        public void run() {
            OneKeyCleanCompleteActivity.this.cleanCompleteImg.setVisibility(View.VISIBLE);
            OneKeyCleanCompleteActivity.this.cleanCompleteImgBtn.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            // Heights are read when the runnable runs, so the views must already be laid out; a
            // height of 0 gives a fade with no slide.
            ObjectAnimator imgSlide = ObjectAnimator.ofFloat(OneKeyCleanCompleteActivity.this.cleanCompleteImg, "translationY", cleanCompleteImg.getHeight(), 0);
            ObjectAnimator btnSlide = ObjectAnimator.ofFloat(OneKeyCleanCompleteActivity.this.cleanCompleteImgBtn, "translationY", cleanCompleteImgBtn.getHeight(), 0);
            ObjectAnimator imgFade = ObjectAnimator.ofFloat(OneKeyCleanCompleteActivity.this.cleanCompleteImg, "alpha", 0, 1);
            ObjectAnimator btnFade = ObjectAnimator.ofFloat(OneKeyCleanCompleteActivity.this.cleanCompleteImgBtn, "alpha", 0, 1);
            set.setDuration(700);
            set.setInterpolator(new DecelerateInterpolator());
            set.playTogether(imgSlide, btnSlide, imgFade, btnFade);
            set.start();
        }
    }

    /**
     * Called only from initData during onCreate, so the reveal runs at least 300 ms after the
     * layout is set.
     */
    private void initAnim() {
        // Delay lets the views be laid out before their heights are read; onDestroy removes the
        // runnable if the screen is gone before then.
        handler.postDelayed(new ResultRevealAnimator(), 300L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_complete2);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including a
        // reveal that has not started yet.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each title names the step that comes next and fills the texts for the step just done.
        // For example, "手机加速" sets tvCleanComplete2_1 to "病毒查杀完成", shows the ram image and labels
        // the button "立即加速".
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(type) && type.equals("one")) { //一键清理
                txt_back_title.setText("一键清理");
                // With no title the header still reads "一键清理", but the rest of the layout stays as
                // inflated and no reveal is scheduled.
                if (title == null || TextUtils.isEmpty(title)) {
                    return;
                }
                // This branch never calls initAnim, so the image and button keep the visibility
                // they have in the layout.
                if (title.equals("垃圾清理")) {
                    cleanCompleteImg.setImageResource(R.mipmap.home_img_page_result_bargain);
                    clean_complete_lay_1.setVisibility(View.VISIBLE);
                    cleanComplete2TxtView.setText("立即加速");
                } else if (title.equals("病毒查杀")) {
                    initAnim();
                    tvCleanComplete2_1.setText("垃圾清理完成");
                    tvCleanComplete2_2.setText("请继续下一项");
                    cleanCompleteImg.setImageResource(R.mipmap.home_img_page_result_virus);
                    clean_complete_lay_1.setVisibility(View.VISIBLE);
                    cleanComplete2TxtView.setText("立即查杀");
                    cleanComplete2TxtView1.setText("多个");
                    cleanComplete2TxtView2.setText("风险漏洞正在影响您的手机");
                } else if (title.equals("手机加速")) {
                    initAnim();
                    tvCleanComplete2_1.setText("病毒查杀完成");
                    tvCleanComplete2_2.setText("请继续下一项");
                    cleanCompleteImg.setImageResource(R.mipmap.home_img_page_result_ram);
                    clean_complete_lay_1.setVisibility(View.VISIBLE);
                    cleanComplete2TxtView.setText("立即加速");
                    cleanComplete2TxtView1.setText("多个");
                    cleanComplete2TxtView2.setText("应用正在拖慢您的手机");
                } else if (title.equals("CPU降温")) {
                    initAnim();
                    tvCleanComplete2_1.setText("手机加速完成");
                    tvCleanComplete2_2.setText("请继续下一项");
                    cleanCompleteImg.setImageResource(R.mipmap.home_img_page_result_cpu);
                    clean_complete_lay_1.setVisibility(View.VISIBLE);
                    cleanComplete2TxtView.setText("立即降温");
                    // The empty string clears the count text, because this message names no
                    // quantity.
                    cleanComplete2TxtView1.setText("");
                    cleanComplete2TxtView2.setText("您的手机温度过热");
                } else if (title.equals("微信清理")) {
                    initAnim();
                    cleanCompleteImg.setImageResource(R.mipmap.home_img_page_result_wx);
                    clean_complete_lay_1.setVisibility(View.VISIBLE);
                    cleanComplete2TxtView.setText("立即加速");
                }
            } else {
                // For any type other than "one", only the header text changes, to the title; the
                // rest of the layout keeps its inflated state.
                if (title == null || TextUtils.isEmpty(title)) {
                    return;
                }
                txt_back_title.setText(title);
            }

        }
    }

    private void initView() {
        lay_back = findViewById(R.id.lay_back);
        txt_back_title = findViewById(R.id.txt_back_title);
        cleanComplete2RipView = findViewById(R.id.clean_complete2_rip_view);
        cleanComplete2TxtView = findViewById(R.id.clean_complete2_txt_view);
        // The ripple colour and its looping animation start during view setup, before any click is
        // possible.
        cleanComplete2RipView.setRippleColor(R.color.color_f47920);
        cleanComplete2RipView.startLoopingRipple(this);
        clean_complete_lay_1 = findViewById(R.id.clean_complete_lay_1);
        cleanCompleteImg = findViewById(R.id.clean_complete_img);
        cleanCompleteImgBtn = findViewById(R.id.clean_complete_lay_btn);
        cleanComplete2TxtView1 = findViewById(R.id.clean_complete2_txt_view1);
        cleanComplete2TxtView2 = findViewById(R.id.clean_complete2_txt_view2);
        tvCleanComplete2_1 = findViewById(R.id.tv_clean_complete2_1);
        tvCleanComplete2_2 = findViewById(R.id.tv_clean_complete2_2);
    }

    private void setListener() {
        lay_back.setOnClickListener(this);
        cleanComplete2RipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back case and a successful launch both break to finish(). Returns inside the switch
        // leave the screen open.
        int id = v.getId();

        switch (id) {
            case R.id.lay_back://返回
                break;
            case R.id.clean_complete2_rip_view:
                Intent intent;
                // A null or empty title also returns here, so the click does nothing and the
                // screen stays.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if(title.equals("病毒查杀")) {
                    intent = new Intent(this, VirusScanActivity.class);
                } else if (title.equals("手机加速") || title.equals("垃圾清理") || title.equals("微信清理")) {
                    // The junk and WeChat results label their button 立即加速 as well.
                    intent = new Intent(this, MemorySpeedActivity.class);
                } else if (title.equals("CPU降温")) {
                    intent = new Intent(this,CpuCoolingActivity.class);
                } else {
                    // An unrecognised title, including the "立即优化" default, starts nothing and
                    // keeps the screen open.
                    return;
                }
                // Passing type "one" lets the next screen continue the same one-key chain.
                startActivity(intent.putExtra("type", "one"));
                break;
            default:
                return;
        }
        finish();
    }
}
