/*
 * Draws a bubble level: setAngle stores roll and pitch and requests a redraw. onDraw draws the
 * ring, the center circle and the crosshair, then places the bubble at an offset scaled from the
 * two angles. All sizes come from the view's shorter side.
 */
package com.pelvevik.qnclzs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平仪：圆形刻度盘中的气泡随横滚角、俯仰角移动，手机放平时气泡在正中。
 */
public class LevelView extends View {

    /**
     * 气泡移到圆盘边缘时对应的角度（弧度），更大的倾斜也停在边缘
     */
    private static final float MAX_ANGLE = (float) (Math.PI / 4);

    private float roll;
    private float pitch;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setColor(Color.parseColor("#FF2A7BF6"));
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, for example 4 px at density 2.
        ringPaint.setStrokeWidth(2 * density);
        bubblePaint.setColor(Color.parseColor("#FF4CD964"));
    }

    /**
     * @param roll  横滚角（弧度），为正时气泡向右
     * @param pitch 俯仰角（弧度），为正时气泡向下
     */
    public void setAngle(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    private float getBubbleRadius() {
        // For example, a 400x400 view gives a 40 px bubble.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    private float getRingRadius() {
        // Subtracting the stroke width keeps the ring inside the view bounds.
        return Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
    }

    /**
     * 角度按比例换成偏移，超出圆盘时停在边缘
     */
    private float[] bubbleOffset() {
        // How far the bubble center can move; it is 0 when the view is too small.
        float travel = Math.max(0, getRingRadius() - getBubbleRadius());
        float dx = roll / MAX_ANGLE;
        float dy = pitch / MAX_ANGLE;
        float len = (float) Math.hypot(dx, dy);
        // Clamps the offset to the unit circle, so tilting past MAX_ANGLE leaves the bubble on the
        // edge.
        if (len > 1) {
            dx /= len;
            dy /= len;
        }
        // For example, 400x400 at density 2 gives ring 196, bubble 40 and travel 156; roll π/8
        // gives dx 0.5, which is 78 px to the right; roll = pitch = π/4 gives length √2, scaled to
        // about 110 px each way.
        return new float[]{dx * travel, dy * travel};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = getRingRadius();
        canvas.drawCircle(cx, cy, ring, ringPaint);
        // Target circle slightly larger than the bubble, marking the level position.
        canvas.drawCircle(cx, cy, getBubbleRadius() * 1.2f, ringPaint);
        canvas.drawLine(cx - ring, cy, cx + ring, cy, ringPaint);
        canvas.drawLine(cx, cy - ring, cx, cy + ring, ringPaint);
        float[] offset = bubbleOffset();
        canvas.drawCircle(cx + offset[0], cy + offset[1], getBubbleRadius(), bubblePaint);
    }
}
