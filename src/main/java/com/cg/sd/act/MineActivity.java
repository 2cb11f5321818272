package com.cg.sd.act;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

import org.json.JSONObject;

import app.AppContext;
import app.clean.callback.DebugMenuClickListener;
import app.clean.callback.DebugTextSetter;

/**
 * 调试页：显示应用配置请求与心跳的数据，调试菜单触发请求.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
    public TextView debugInfo;
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        debugInfo = findViewById(R.id.mine_debug_info);
        findViewById(R.id.mine_debug_menu).setOnClickListener(this);
        // The text is set once here; setDebugInfo replaces it.
        setDebugInfo(getDebugText(getApplicationContext()));
    }

    /**
     * 打开调试菜单，菜单项的顺序与DebugMenuClickListener的位置对应.
     */
    @Override
    public void onClick(View v) {
        // Each click builds a new dialog; the field keeps the latest one.
        alertDialog = new AlertDialog.Builder(this)
                .setItems(R.array.debug_menu, new DebugMenuClickListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * 设置调试信息，可在任意线程调用.
     */
    public void setDebugInfo(String text) {
        // From the UI thread this runs at once; from other threads it is posted there.
        runOnUiThread(new DebugTextSetter(this, text));
    }

    public String getDebugText(Context context) {
        AppContext app = AppContext.getInstance();
        // Null JSON parts show as empty text.
        return "uid: " + app.getUid()
                + "\nregisterTime: " + app.getRegisterTime()
                + "\nconfigVersion: " + app.getSavedConfigVersion()
                + "\nchannel: " + app.getChannel()
                + "\npackage: " + context.getPackageName()
                + "\n\nrequest: " + format(app.appConfig)
                + "\n\nresponse: " + format(app.remoteConfig)
                + "\n\nheartbeat: " + format(app.heartbeatParams)
                + "\n\nheartbeat result: " + app.adConfig;
    }

    private static String format(JSONObject json) {
        try {
            // The fallback runs only for a non-null object, because null returns before
            // toString(2).
            return json == null ? "" : json.toString(2);
        } catch (Exception e) {
            return json.toString();
        }
    }
}
