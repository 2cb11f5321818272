/*
 * Shows a screen with header texts, weather views and a list. onCreate inflates the layout, stores
 * the views in public fields and wires a listener only on the close control. Clicking that control
 * finishes the activity.
 */
package com.cg.sd.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

public class PopularConsultationActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout layPopCutIconClose;
    public TextView txtPopCutJd, txtPopCutDes, txtPopCutWeather1, txtPopCutWeather2;
    public RecyclerView rcyPopCut;
    public ImageView imgIcWeather;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_popular_consultation);

        initView();
        setListener();
    }

    /**
     * The views are looked up once after setContentView; each id must exist in this layout.
     */
    private void initView() {
        layPopCutIconClose = findViewById(R.id.lay_pop_cut_icon_close);
        txtPopCutJd = findViewById(R.id.txt_pop_cut_jd);
        txtPopCutDes = findViewById(R.id.txt_pop_cut_des);
        imgIcWeather = findViewById(R.id.img_ic_weather);
        txtPopCutWeather1 = findViewById(R.id.txt_pop_cut_weather_1);
        txtPopCutWeather2 = findViewById(R.id.txt_pop_cut_weather_2);
        rcyPopCut = findViewById(R.id.rcy_pop_cut);
    }

    private void setListener() {
        layPopCutIconClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close control is registered, so every other id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.lay_pop_cut_icon_close://关闭
                finish();
                break;
        }
    }

}
