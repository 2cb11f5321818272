/*
 * Routes app start either through a first-launch consent dialog or straight on to MainActivity. On
 * first launch onCreate builds the welcome text with two clickable spans and hands the user's
 * choice to PermissionAgreeListener; otherwise it calls gotoMain. gotoMain proceeds only while the
 * activity is alive, and jumpMainActivity starts MainActivity, removes gotoMainTask from the
 * main-thread queue and finishes. requestPermissions asks for three runtime permissions, and
 * onRequestPermissionsResult continues to gotoMain whatever was granted.
 */
package com.cg.sd.act;

import app.AppContext;
import app.clean.core.base.dialog.ConfirmDialog;
import app.thread.AppExecutors;
import app.clean.callback.LauncherTimeoutTask;
import app.clean.callback.PermissionAgreeListener;
import app.clean.callback.PermissionRejectListener;
import app.clean.callback.PrivacyPolicySpan;
import app.clean.callback.UserAgreementSpan;
import app.device.DeviceUtils;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cg.sd.MainActivity;
import com.cg.sd.R;
import com.cg.sd.base.BaseActivity;

/**
 * @Title: <LauncherActivity>
 * @Description: 加载页面，主要用于用户协议页面
 */

public class LauncherActivity extends BaseActivity {
    public static final String TAG = "LauncherActivity";
    /**
     * Set to true just before MainActivity is started, so it tells whether the jump has happened.
     */
    public boolean jumpedToMain = false;
    /**
     * jumpMainActivity removes this from AppExecutors' main callbacks, so if it is still queued
     * there it does not run after the jump.
     */
    public Runnable gotoMainTask = new LauncherTimeoutTask(LauncherActivity.this);

    /**
     * 构建PendingIntent。用来跳转页面
     */
    public static PendingIntent getPendingIntent(Context context, int target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("target", target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_UPDATE_CURRENT, a PendingIntent already held for the same requestCode gets
        // this new target extra; NEW_TASK lets a context that is not an activity start
        // SplashActivity.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final void gotoMain() {
        // Skips everything when the activity is finishing or destroyed, as when a late timeout or
        // permission result arrives after the screen closed; since loadSplash returns false, a
        // live activity always jumps.
        if (!isFinishing() && !isDestroyed()) {
            if (!loadSplash()) {
                jumpMainActivity();
            }
        }
    }

    /**
     * 跳转首页
     */
    public final void jumpMainActivity() {
        jumpedToMain = true;
        Intent intent = new Intent();
        intent.setClass(LauncherActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppExecutors.removeMainCallbacks(gotoMainTask);
        finish();
    }

    private boolean loadSplash() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // 判断是否第一次安装启动
        if (AppContext.getInstance().isFirstLaunch()) {
            String appName = DeviceUtils.getAppName(this.getApplication());
            String message = "亲爱的用户，欢迎您信任并使用" + appName + "!\n" +
                    "我们依据相关法律制定了《隐私政策》和《用户协议》帮助您了解我们、使用、存储和共享个人信息情况请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。若不同意将无法使用我们的产品及服务。此外我们将根据您使用的不同功能，在首次安装时，向您询问是否授权您的如下权限：\n" +
                    "1、设备权限：" +
                    "用于正常识别手机设备，保护账号安全; \n" +
                    "2、存储权限：" +
                    "用于读写清理等相关信息;";
            ConfirmDialog dialog = new ConfirmDialog(this);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(message);
            int indexPrivacy = message.indexOf("《");
            int indexUserAgreement = message.lastIndexOf("《"); //查找最后一个“《”
            // Each span is 6 characters, exactly one bracketed title including both 《 and 》;
            // indexOf finds the first title and lastIndexOf the second.
            style.setSpan(new PrivacyPolicySpan(this), indexPrivacy, indexPrivacy + 6, 0);
            style.setSpan(new UserAgreementSpan(this), indexUserAgreement, indexUserAgreement + 6, 0);
            dialog.setMessage(message)
                    .setMessageSpan(style)
                    .setNegativeText("不同意")
                    .setPositiveText("同意")
                    .setPositiveTextColor(Color.BLACK)
                    .setTitle("欢迎使用" + appName)
                    .setCancelable(false)
                    .setCallback(new PermissionAgreeListener(this, dialog)).show();
        } else {
            gotoMain();
        }
    }

    public final boolean requestPermissions() {
        int permissionPhoneState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true at once only when all three are granted; if any one is missing, all three
        // are requested together under request code 1111 and false is returned, with the outcome
        // arriving in onRequestPermissionsResult.
        if (permissionPhoneState == PackageManager.PERMISSION_GRANTED
                && permissionReadStorage == PackageManager.PERMISSION_GRANTED
                && permissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1111);
        return false;
    }

    public final void showRefusalDialog() {
        // A second, non-cancelable prompt with the same agree and disagree buttons;
        // PermissionRejectListener receives the choice along with the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this);
        String message = "若您不同意隐私政策与服务协议条款我们将无法为您提供服务";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(message);
        dialog.setMessage(message)
                .setNegativeText("不同意")
                .setPositiveText("同意")
                .setMessageSpan(style)
                .setPositiveTextColor(Color.BLACK)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setCallback(new PermissionRejectListener(this, dialog)).show();
    }

    /**
     * 用户协议权限处理
     *
     * @param requestCode  请求code
     * @param permissions  请求权限数组
     * @param grantResults 权限处理结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues to gotoMain for any request code and whether or not any permission was
        // granted.
        gotoMain();
    }
}
