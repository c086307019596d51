/*
 * A ruler drawn at physical millimetre scale from the screen's horizontal dpi, with a draggable
 * red vertical measuring line and a reading in millimetres. Every change of position goes through
 * setLineX: setKedu, a drag and a size change. It clamps the position, recomputes kedu by rounding
 * and invalidates, so lineX and kedu stay in step. onDraw reads both to draw the ticks, the line
 * and the centred reading text.
 */
package com.pelvevik.qnclzs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 全屏直尺：按屏幕的物理dpi画出真实的毫米、厘米刻度，0刻度在屏幕左边缘。
 * 竖直的测量线可以左右拖动，kedu 是测量线处的读数（单位：毫米，四舍五入）。
 */
public class RulerView extends View {

    private static final float MM_PER_INCH = 25.4f;

    /**
     * 每毫米的像素数（来自屏幕的 xdpi）
     */
    private final float pxPerMm;
    private final float density;
    /**
     * 测量线的横坐标（像素）
     */
    private float lineX;
    /**
     * 测量线处的读数（毫米）
     */
    private int kedu;
    /**
     * Finger x from the previous event, so each move applies only the distance moved since then.
     */
    private float lastTouchX;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint readPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Falls back to densityDpi when xdpi is not positive. For example, xdpi 406.4 gives
        // pxPerMm = 406.4 / 25.4 = 16.
        float dpi = metrics.xdpi > 0 ? metrics.xdpi : metrics.densityDpi;
        pxPerMm = dpi / MM_PER_INCH;
        density = metrics.density;

        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(density);
        numPaint.setColor(Color.BLACK);
        numPaint.setTextSize(12 * density);
        numPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2 * density);
        readPaint.setColor(Color.RED);
        readPaint.setTextSize(24 * density);
        readPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getLineX() {
        return lineX;
    }

    /**
     * 设置测量线位置，读数随之更新。布局前也可以调用，布局后再限制在视图宽度内。
     */
    public void setLineX(float lineX) {
        this.lineX = clamp(lineX);
        // Reading is computed from the clamped position. With pxPerMm 16 and lineX 100: 6.25
        // rounds to 6 mm.
        this.kedu = Math.round(this.lineX / pxPerMm);
        invalidate();
    }

    public int getKedu() {
        return kedu;
    }

    /**
     * 设置读数（毫米）。读数与当前测量线不一致时，测量线移到该刻度处。
     */
    public void setKedu(int kedu) {
        // Skipping equal readings keeps the line where it is. With the line at 100px (reading 6),
        // setKedu(6) does not snap it to 96px.
        if (kedu != this.kedu) {
            setLineX(kedu * pxPerMm);
        }
    }

    private float clamp(float x) {
        // Negative positions, including those from a negative setKedu, stop at 0, so kedu is never
        // negative.
        if (x < 0) {
            return 0;
        }
        // 未布局时宽度为0，先保留原值
        if (getWidth() > 0 && x > getWidth()) {
            return getWidth();
        }
        return x;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the clamp once the width is known, so a position set before layout, or one
        // past a narrower new width, is pulled inside and the reading recomputed.
        setLineX(lineX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Returning true on down is what lets this view receive the following move events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 按手指移动的距离拖动测量线，手指不必按在线上
                setLineX(lineX + event.getX() - lastTouchX);
                // Updated after each move. When the line is clamped at an edge, the extra finger
                // travel is dropped rather than stored.
                lastTouchX = event.getX();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#FFF8E08A"));
        int width = getWidth();
        int height = getHeight();
        // Short ticks are 3 physical millimetres long; 5 mm ticks are 1.5 times that, centimetre
        // ticks twice that.
        float shortTick = 3 * pxPerMm;
        // 刻度：每毫米短线，每5毫米中线，每厘米长线并标数字（厘米）
        for (int mm = 0; mm * pxPerMm <= width; mm++) {
            float x = mm * pxPerMm;
            float len;
            if (mm % 10 == 0) {
                len = shortTick * 2;
                // Label shows centimetres (mm / 10). Text is centre-aligned, so x is kept at least
                // half a text size from the left so the "0" label is not cut off; the baseline
                // sits below the long tick.
                canvas.drawText(String.valueOf(mm / 10), Math.max(x, numPaint.getTextSize() / 2),
                        len + numPaint.getTextSize() * 1.2f, numPaint);
            } else if (mm % 5 == 0) {
                len = shortTick * 1.5f;
            } else {
                len = shortTick;
            }
            canvas.drawLine(x, 0, x, len, tickPaint);
        }
        canvas.drawLine(lineX, 0, lineX, height, linePaint);
        // Integer division splits millimetres into centimetres and one decimal digit: kedu 57
        // gives "57mm（5.7cm）".
        canvas.drawText(kedu + "mm（" + (kedu / 10) + "." + (kedu % 10) + "cm）",
                width / 2f, height / 2f, readPaint);
    }
}
