package com.cg.sd.view.snowflake;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.clean.core.ripple.falling.FallingConfig;

/**
 * 飘落视图：按配置让若干片图片从上往下飘落，大的落得快，最大的约3秒落完全程.
 */
public class FallingView extends View {
    public FallingConfig config;
    public int fps;
    public boolean placed;
    public final List<Flake> flakes = new ArrayList<>();
    public final Random random = new Random();
    public final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            nextFrame();
        }
    };

    public FallingView(Context context) {
        this(context, null);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始飘落，每秒刷新 fps 次；视图有了大小后才放出各片.
     */
    public void start(FallingConfig config, int fps) {
        this.config = config;
        this.fps = fps;
        flakes.clear();
        placed = false;
        removeCallbacks(frameTask);
        // Posted rather than run so the first frame comes after layout. removeCallbacks first
        // keeps a single frame chain.
        post(frameTask);
    }

    public void nextFrame() {
        // Width and height are 0 before layout; the loop keeps polling without placing any flakes.
        if (getWidth() > 0 && getHeight() > 0) {
            if (!placed) {
                placed = true;
                for (int i = 0; i < config.count; i++) {
                    // The first batch is spread over the whole height so the view does not start
                    // empty.
                    flakes.add(newFlake(random.nextFloat() * getHeight()));
                }
            }
            // Iterates backwards so remove(i) does not skip the next flake.
            for (int i = flakes.size() - 1; i >= 0; i--) {
                Flake flake = flakes.get(i);
                // speed and drift are in px per second, so they are divided by fps for each frame.
                flake.x += flake.drift / fps;
                flake.y += flake.speed / fps;
                if (flake.y > getHeight()) {
                    if (config.repeat) {
                        // The replacement starts just above the top edge.
                        flakes.set(i, newFlake(-flake.height));
                    } else {
                        flakes.remove(i);
                    }
                }
            }
            invalidate();
        }
        // fps must be positive, because 1000 / fps throws on 0. The loop keeps running with an
        // empty list until start or detach.
        postDelayed(frameTask, 1000 / fps);
    }

    private Flake newFlake(float y) {
        // scale is in [0.5, 1) when the size is random.
        float scale = config.randomSize ? 0.5f + random.nextFloat() / 2 : 1f;
        Flake flake = new Flake();
        flake.width = Math.round(config.width * scale);
        flake.height = Math.round(config.height * scale);
        flake.x = random.nextFloat() * (getWidth() - flake.width);
        flake.y = y;
        // Speed is height / 3 × scale px/s. A full-size flake takes 3 s to cross the view; one at
        // scale 0.5 takes 6 s.
        flake.speed = getHeight() / 3f * scale;
        // With random drift, the value is in [-drift, drift).
        flake.drift = config.randomDrift ? (random.nextFloat() * 2 - 1) * config.drift : config.drift;
        return flake;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Flake flake : flakes) {
            config.drawable.setBounds(Math.round(flake.x), Math.round(flake.y),
                    Math.round(flake.x) + flake.width, Math.round(flake.y) + flake.height);
            config.drawable.draw(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frameTask);
    }

    /**
     * 一片：位置(px)、大小，以及每秒下落和横向漂移的像素.
     */
    public static class Flake {
        public float x;
        public float y;
        public int width;
        public int height;
        public float speed;
        public float drift;
    }
}
