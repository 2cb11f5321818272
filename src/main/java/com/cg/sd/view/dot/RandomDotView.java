/*
 * Fills a BaseView with a list of Particle objects and draws each one every frame. createDots
 * builds the list once on the loop thread from the current width, height, size and color.
 * drawFrame reads that list on the main thread. clearDots empties the list in place and stops any
 * animation. Count and size come from the XML attributes or the setters, and the setters raise any
 * value below 3 to 3.
 */
package com.cg.sd.view.dot;

import app.ripple.effect.Particle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cg.sd.R;

import java.util.ArrayList;
import java.util.List;

public class RandomDotView extends BaseView {

    public int dotColor;
    public int dotSize;
    public int dotCount;
    /**
     * The list is assigned on the loop thread and read on the main thread, so it is volatile to
     * make the new reference visible to the reader.
     */
    public volatile List<Particle> dots;
    public int attrIndex = 0;

    public RandomDotView(Context context) {
        this(context, null);
    }

    public RandomDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only attributes present in the set are visited, so the fallback values passed to getInt
        // are not used; a missing attribute leaves its field at 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RandomDotView);
        int count = typedArray.getIndexCount();
        while (attrIndex < count) {
            int key = typedArray.getIndex(attrIndex);
            switch (key) {
                case R.styleable.RandomDotView_rdColor:
                    dotColor = typedArray.getInt(key, 0xffffffff);
                    break;
                case R.styleable.RandomDotView_rdCount:
                    dotCount = typedArray.getInt(key, 50);
                    break;
                case R.styleable.RandomDotView_rdSize:
                    dotSize = typedArray.getInt(key, 100);
                    break;
            }
            attrIndex++;
        }
        typedArray.recycle();
    }

    public RandomDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void createDots() {
        // Runs on the loop thread before the first redraw, using the size the view has at that
        // moment; a width or height of 0 at that point is passed as is. The list is filled before
        // it is handed to the main thread, which draws and clears it.
        List<Particle> created = new ArrayList<>();
        for (int index = 0; index < dotCount; index++) {
            Particle dot = new Particle(getWidth(), getHeight(), dotSize, dotColor);
            created.add(dot);
        }
        dots = created;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        try {
            if (dots == null) {
                return;
            }
            // Any exception during drawing is caught and the frame is skipped.
            for (Particle dot : dots) {
                dot.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Emptying the list rather than nulling it makes later frames draw nothing, because createDots
     * runs only once per loop.
     */
    public void clearDots() {
        try {
            if (dots != null) {
                dots.clear();
            }
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setColor(int color) {
        this.dotColor = color;
    }

    public void setCount(int count) {
        // Raises any count below 3 to 3, so setCount(1) gives 3 dots; setSize does the same for
        // the size.
        this.dotCount = count < 3 ? 3 : count;
    }

    public void setSize(int size) {
        this.dotSize = size < 3 ? 3 : size;
    }


    /**
     * Works the same as setCount, and the two deprecated setters below match setSize and setColor.
     */
    @Deprecated
    public void setRainNum(int rainNum) {
        this.dotCount = rainNum < 3 ? 3 : rainNum;
    }

    @Deprecated
    public void setGarbageSize(int garbageSize) {
        this.dotSize = garbageSize < 3 ? 3 : garbageSize;
    }

    @Deprecated
    public void setRainColor(int rainColor) {
        this.dotColor = rainColor;
    }

}
