package com.cg.sd.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 粗体文字.
 */
public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super has already applied the XML attributes, so this keeps their typeface family and
        // only adds bold.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
