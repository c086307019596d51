/*
 * Draws a protractor dial with two arms from the view centre and reports the angle between them as
 * a whole number of degrees from 0 to 180. A touch is turned into a direction in degrees. On press
 * the arm nearer that direction is chosen, and then it follows the finger: the view redraws and
 * the listener gets getAngle. Touch handling and onDraw share the arms array and the same
 * convention of 0 pointing right and counter-clockwise positive, with screen y flipped in both
 * places.
 */
package com.pelvevik.qnclzs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 量角器：圆心在控件中心，两条边由用户拖动，给出两边的夹角（0~180 的整度数）
 */
public class ProtractorView extends View {

    /**
     * Called on every down and move event, even when the rounded angle has not changed.
     */
    public interface OnAngleChangeListener {
        void onAngleChanged(int angle);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * 两条边的方向（度），0 指向右方，逆时针为正
     */
    private final float[] arms = {0f, 45f};
    /**
     * Index 0 or 1 into arms, chosen at ACTION_DOWN and kept for the moves that follow.
     */
    private int dragArm;
    private OnAngleChangeListener listener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.listener = listener;
    }

    public int getAngle() {
        return Math.round(gap(arms[0], arms[1]));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen y grows downward, so y is taken from centre minus touch to make up positive.
        // atan2 gives -180..180; a touch straight above the centre gives 90.
        float deg = (float) Math.toDegrees(Math.atan2(getHeight() / 2f - event.getY(), event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时选中方向离手指最近的那条边
                dragArm = gap(deg, arms[0]) <= gap(deg, arms[1]) ? 0 : 1;
                // 不break：选中的边直接转到手指处
            case MotionEvent.ACTION_MOVE:
                arms[dragArm] = deg;
                invalidate();
                if (listener != null) {
                    listener.onAngleChanged(getAngle());
                }
                return true;
        }
        // Other actions, such as up, are left to View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Smallest angle between two directions, always 0..180. For a=170 and b=-170: |340| % 360 =
     * 340, which is over 180, so the result is 20.
     */
    private static float gap(float a, float b) {
        float d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius fits the smaller half-dimension, less an 8dp margin, so the circle stays inside
        // the view.
        float r = Math.min(cx, cy) - 8 * density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        // 刻度：每 10° 一格，每 30° 长一些
        for (int i = 0; i < 360; i += 10) {
            float len = (i % 30 == 0 ? 16 : 8) * density;
            double a = Math.toRadians(i);
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            // Each tick runs inward from the rim by len. The sine is subtracted from cy so the
            // ticks match the upward-positive angle convention.
            canvas.drawLine(cx + (r - len) * cos, cy - (r - len) * sin, cx + r * cos, cy - r * sin, paint);
        }
        paint.setColor(Color.YELLOW);
        for (float arm : arms) {
            double a = Math.toRadians(arm);
            // Arms use the same formula as the ticks, so an arm at 90 points straight up.
            canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy - r * (float) Math.sin(a), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, 4 * density, paint);
    }
}
