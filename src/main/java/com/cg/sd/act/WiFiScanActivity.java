/*
 * Shows a screen with a fixed title whose only action is the back row, which finishes the
 * activity. onCreate inflates the layout, binds the two views, wires the click and then sets the
 * title, so initView must run first.
 */
package com.cg.sd.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

public class WiFiScanActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout layBack;
    public TextView txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_wi_fi_scan);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        layBack = findViewById(R.id.lay_back);
        txtTitle = findViewById(R.id.txt_title);
    }

    private void initData() {
        txtTitle.setText("WIFI清理");
    }

    private void setListener() {
        layBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // lay_back is the only view wired to this listener.
        if (id == R.id.lay_back) {
            finish();
        }
    }
}
