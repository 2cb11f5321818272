/*
 * Completion screen whose heading comes from the intent's "title" extra and whose two result lines
 * are chosen by matching that title. Each of the five known titles sets a headline and a second
 * line. Any other title changes only the heading and leaves both lines as the layout defines them.
 * The back bar finishes the activity.
 */
package com.cg.sd.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

public class CleanCompleteActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout layBack;
    public TextView txtTitle, tv_clean_complete_1, tv_clean_complete_2;
    public Handler handler = new Handler();

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // A missing or empty title leaves the heading and both lines untouched.
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
                // Matching is exact, so a title with any other spelling or extra spaces falls
                // through every branch.
                if (title.equals("病毒查杀")) {
                    tv_clean_complete_2.setText("病毒查杀完成");
                    tv_clean_complete_1.setText("您的手机非常安全");
                } else if (title.equals("微信清理")) {
                    tv_clean_complete_2.setText("微信清理完成");
                    tv_clean_complete_1.setText("微信已瘦身成功");
                } else if (title.equals("手机加速")) {
                    tv_clean_complete_2.setText("手机加速完成");
                    tv_clean_complete_1.setText("您的手机可以起飞了");
                } else if (title.equals("CPU降温")) {
                    tv_clean_complete_2.setText("CPU降温完成");
                    tv_clean_complete_1.setText("您的手机已在冰点附近");
                } else if (title.equals("垃圾清理")) {
                    tv_clean_complete_2.setText("垃圾清理完成");
                    tv_clean_complete_1.setText("您的手机非常干净");
                }
            }
        }
    }

    private void initView() {
        layBack = findViewById(R.id.lay_back);
        txtTitle = findViewById(R.id.txt_title);
        tv_clean_complete_1 = findViewById(R.id.tv_clean_complete_1);
        tv_clean_complete_2 = findViewById(R.id.tv_clean_complete_2);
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
        setContentView(R.layout.home_activity_clean_complete);
        initView();
        setListener();
        // initData must follow initView, as it writes to the text views found there.
        initData();

    }

}
