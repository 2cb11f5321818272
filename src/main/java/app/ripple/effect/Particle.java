/*
 * One circle of fixed radius 20 in a given color, placed at a random point inside width by height.
 * It also gets random speeds and an end point one speed step away. Zero sizes are raised to 1 so
 * the random bounds stay positive.
 */
package app.ripple.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Particle {

    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public float endX;
    public float endY;

    public Paint paint;
    public int width;
    public int height;
    public int spread = 20;
    public Random random;

    public Particle(int width, int height, int spread, int color) {
        this.width = width == 0 ? 1 : width;
        this.height = height == 0 ? 1 : height;
        this.spread = spread;
        paint = new Paint();
        paint.setColor(color);
        initPosition();
    }

    private void initPosition() {
        try {
            random = new Random();
            // nextInt needs a positive bound. With spread 20, speedX is 1..10 and speedY is
            // 10..29. A spread below 2 makes spread / 2 zero and throws; the catch only logs it,
            // leaving the later fields at 0.
            speedX = random.nextInt(spread / 2) + 1;
            speedY = random.nextInt(spread) + 10;
            x = random.nextInt(width);
            y = random.nextInt(height);
            endX = x + speedX;
            endY = y + speedY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(Canvas c) {
        c.drawCircle(x, y, 20, paint);
    }



}
