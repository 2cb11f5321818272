/*
 * Hosts the settings screen: a back control and two rows that open the privacy policy and the user
 * agreement. Clicking either row fetches its URL from the AppContext singleton and passes it with
 * a fixed title to WebActivity.start. Back closes the screen without opening anything.
 */
package com.cg.sd.act;

import app.AppContext;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public ImageView maine_img_back;
    public RelativeLayout setting_lay_ysxy, setting_lay_yhxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_setting);

        initView();
        setListener();
    }

    private void initView() {
        maine_img_back = findViewById(R.id.maine_img_back);
        setting_lay_ysxy = findViewById(R.id.setting_lay_ysxy);
        setting_lay_yhxy = findViewById(R.id.setting_lay_yhxy);
    }

    private void setListener() {
        maine_img_back.setOnClickListener(this);
        setting_lay_ysxy.setOnClickListener(this);
        setting_lay_yhxy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These empty defaults never reach WebActivity, since both back and any unknown id return
        // before the call.
        String url = "";
        String title = "";
        switch (v.getId()) {
            case R.id.maine_img_back://返回
                finish();
                return;

            case R.id.setting_lay_ysxy://隐私协议
                // The URL is fetched at click time, so it reflects whatever AppContext holds at
                // that moment.
                url = AppContext.getInstance().getPrivacyUrl();
                title = "隐私政策";
                break;
            case R.id.setting_lay_yhxy://用户协议
                url = AppContext.getInstance().getUserAgreementUrl();
                title = "用户协议";
                break;
            default:
                return;
        }
        // Reached only from the two agreement rows, each with its own title and URL.
        WebActivity.start(this, title, url);
    }

}
