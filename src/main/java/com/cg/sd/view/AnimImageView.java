package com.cg.sd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * CPU降温页的发热图片.
 */
public class AnimImageView extends ImageView {

    public AnimImageView(Context context) {
        // A code-only constructor: it passes null attributes so both paths share one setup.
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
