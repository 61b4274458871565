/*
 * Draws white six-armed snowflakes that fall and spin across the view. Each flake's position is
 * stored as a fraction of the view's width and height. An endlessly repeating one-second animator
 * moves the flakes on each frame by the real time elapsed since the previous frame, so the speed
 * does not depend on the frame rate. The animator runs only while the view is attached, and
 * addFlakes can add flakes at any time.
 */
package com.bralazo.view.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘落旋转的雪花
 */
public class FlakeView extends View implements ValueAnimator.AnimatorUpdateListener {

    private final List<Flake> flakes = new ArrayList<Flake>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    /**
     * Uptime of the previous frame. It is reset on attach so the first frame does not jump by the
     * time spent detached.
     */
    private long lastTime;

    public FlakeView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    public void addFlakes(int count) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            Flake flake = new Flake();
            flake.x = random.nextFloat();
            flake.y = random.nextFloat();
            // Arm length is 6 to 15 dp converted to pixels. For example, nextInt returning 4 at
            // density 2 gives 20 px.
            flake.size = (6 + random.nextInt(10)) * density;
            // Speed is in view heights per second, from 0.2 to 0.5, so one pass down the view
            // takes 2 to 5 seconds.
            flake.speed = 0.2f + random.nextFloat() * 0.3f;
            flake.angle = random.nextInt(360);
            // Spin is from -90 to 89 degrees per second, so flakes turn both ways.
            flake.spin = random.nextInt(180) - 90;
            flakes.add(flake);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long now = SystemClock.uptimeMillis();
        // The animator's fraction is ignored and real seconds are used instead. For example, a 16
        // ms frame at speed 0.3 moves y by 0.0048.
        float seconds = (now - lastTime) / 1000f;
        lastTime = now;
        for (Flake flake : flakes) {
            flake.y += flake.speed * seconds;
            // Subtracting 1 instead of setting 0 keeps the leftover distance. For example, y =
            // 1.02 becomes 0.02, and the flake enters again at the top.
            if (flake.y > 1) {
                flake.y -= 1;
            }
            flake.angle += flake.spin * seconds;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Flake flake : flakes) {
            canvas.save();
            // y is spread over the height plus two arm lengths and then shifted up by one arm
            // length, so a flake is off screen at both ends. For example, with height 1000 and
            // size 20, y = 0 maps to -20 and y = 1 maps to 1020.
            canvas.translate(flake.x * getWidth(), flake.y * (getHeight() + 2 * flake.size) - flake.size);
            canvas.rotate(flake.angle);
            paint.setStrokeWidth(flake.size / 5);
            // Three strokes through the centre, turned 60 degrees apart, give the six arms.
            for (int i = 0; i < 3; i++) {
                canvas.drawLine(0, -flake.size, 0, flake.size, paint);
                canvas.rotate(60);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lastTime = SystemClock.uptimeMillis();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private static class Flake {
        float x, y, size, speed, angle, spin;
    }
}
