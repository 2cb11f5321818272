package com.cg.sd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.device.ViewAnimUtil;

/**
 * 手机加速页中心区域：startAnim 时从中心放大出现.
 */
public class MemoryCenterView extends FrameLayout {

    public MemoryCenterView(Context context) {
        this(context, null);
    }

    public MemoryCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        // Each call starts the scale-in again; 500 is passed to ViewAnimUtil.scale as given.
        ViewAnimUtil.scale(this, 500);
    }
}
