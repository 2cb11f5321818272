/*
 * Picture-cache screen that sets its title and offers a clean button leading to
 * GarbagePicCleanActivity. Only the back bar, the title and the clean button are bound and given
 * behaviour. Both clicks end this activity; the clean button first starts the next screen, so
 * going back from that screen does not return here.
 */
package com.cg.sd.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.BoldTextView;

public class CleanPicCacheActivity extends BaseActivity implements View.OnClickListener {

    public TextView txtTitle;
    public RelativeLayout layBack;
    public TextView btnCleanGarbage;
    public CheckBox cbAll1;
    public CheckBox cbAll2;
    public CheckBox cbAll3;
    public FrameLayout flCheckbox1;
    public FrameLayout flCheckbox2;
    public FrameLayout flCheckbox3;
    public ImageView imgBigLoading;
    public ImageView imgGarbageLoading;
    public ImageView imgSmallLoading;
    public RelativeLayout llCenterChecked1;
    public RelativeLayout llCenterChecked2;
    public RelativeLayout llCenterChecked3;
    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    public RecyclerView recyclerView3;
    public RelativeLayout rlCenterSize;
    public RelativeLayout rlHeader;
    public NestedScrollView scrollView;
    public TextView titleChatFile;
    public TextView titleChatFile2;
    public TextView titleChatFile3;
    public TextView tvCanClean;
    public TextView tvChatTips;
    public TextView tvChatTips2;
    public TextView tvChatTips3;
    public TextView tvCheckedSize1;
    public TextView tvCheckedSize2;
    public TextView tvCheckedSize3;
    public BoldTextView tvSize;
    public TextView tvSizeUnit;
    public TextView tvTip;

    private void initData() {
        // The title is fixed in code here, unlike the other cleaning screens, which take it from
        // the intent.
        txtTitle.setText("清理图片");
    }

    /**
     * Looks up only the three views that setListener and initData use, so it must run before
     * either of them.
     */
    private void initView() {
        layBack = findViewById(R.id.lay_back);
        txtTitle = findViewById(R.id.txt_title);
        btnCleanGarbage = findViewById(R.id.btn_clean_garbage);
    }

    private void setListener() {
        layBack.setOnClickListener(this);
        btnCleanGarbage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clean_garbage:
                startActivity(new Intent(this, GarbagePicCleanActivity.class));
                // 跳转后同样关闭当前页面
            case R.id.lay_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_clean_pic_cache);
        initView();
        setListener();
        // initData runs after initView because it writes to txtTitle.
        initData();

    }
}
