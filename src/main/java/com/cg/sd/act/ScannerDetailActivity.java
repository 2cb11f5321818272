/*
 * Shows a scan-detail screen with a looping ripple button. Tapping the ripple opens the
 * cache-clearing screen with title "垃圾清理" and then closes this one. Tapping back just closes this
 * screen.
 */
package com.cg.sd.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;
import com.cg.sd.view.RippleView2;

public class ScannerDetailActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout layBack;
    public RippleView2 scannerDetailRipView;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_detail);

        initView();
        setListener();
    }

    private void initView() {
        layBack = findViewById(R.id.lay_back);
        scannerDetailRipView = findViewById(R.id.scanner_detail_rip_view);
        // The colour and looping ripple are set right after lookup, so they are already animating
        // when the screen first appears.
        scannerDetailRipView.setRippleColor(R.color.color_C1FFE4);
        scannerDetailRipView.startLoopingRipple(this);
    }

    private void setListener() {
        layBack.setOnClickListener(this);
        scannerDetailRipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both handled ids break to the shared finish(); any other id returns without closing the
        // screen.
        switch (v.getId()) {
            case R.id.lay_back://返回
                break;
            case R.id.scanner_detail_rip_view:
                // The "title" extra tells the next screen which cleaning step it shows.
                startActivity(new Intent(this, CacheClearingActivity.class).putExtra("title", "垃圾清理"));
                break;
            default:
                return;
        }
        finish();
    }


}
