/*
 * Custom view that records a pattern drawn on a 3×3 grid. onTouchEvent adds each dot the finger
 * comes near, in order and at most once, and onDraw joins consecutive dots with lines and enlarges
 * the chosen ones. Both share the pattern list, which is cleared on each new touch or by
 * clearPattern; the listener gets a copy when the finger lifts.
 */
package com.ixvevex.remittance.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3×3 grid of dots, numbered 1 to 9 row by row. Dragging across dots draws a pattern; lifting
 * the finger hands the dots' numbers, in drawing order, to the listener.
 */
public class PatternView extends View {

    public interface OnPatternListener {
        void onPatternComplete(ArrayList<Integer> pattern);
    }

    /**
     * Dot numbers 1 to 9 in drawing order, with no repeats.
     */
    private final ArrayList<Integer> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private float dotRadius;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.rgb(33, 150, 243));
        linePaint.setStrokeWidth(8);
        // Called after the paints are set; 8 dp is the default radius.
        setDotRadius(8);
    }

    /** The dots' radius in dp. */
    public void setDotRadius(int radius) {
        // dp to pixels by screen density: 8 dp at density 2.0 gives 16 px.
        dotRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    private float centerX(int cell) {
        // Cells 1, 4, 7 sit at 1/6 of the width, 2, 5, 8 at 3/6 and 3, 6, 9 at 5/6; cell 5 in a
        // 600 px wide view is at x 300.
        return getWidth() * (((cell - 1) % 3) * 2 + 1) / 6f;
    }

    private float centerY(int cell) {
        // Integer division picks the row: cells 1 to 3 at 1/6 of the height, 4 to 6 at 3/6, 7 to 9
        // at 5/6.
        return getHeight() * (((cell - 1) / 3) * 2 + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch starts a fresh pattern, dropping the last one.
            pattern.clear();
        }
        // A dot joins the pattern once the finger comes within a third of a cell of its centre.
        for (int cell = 1; cell <= 9; cell++) {
            float dx = event.getX() - centerX(cell), dy = event.getY() - centerY(cell);
            // The limit is a ninth of the shorter side: a 600×900 view gives 66.7 px, under half
            // the 200 px gap between centres, so one point never catches two dots.
            if (!pattern.contains(cell) && Math.hypot(dx, dy) < Math.min(getWidth(), getHeight()) / 9f) {
                pattern.add(cell);
            }
        }
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && !pattern.isEmpty() && listener != null) {
            // A copy, so clearing or a new touch does not change the list the listener holds; a
            // lift with no dot touched reports nothing.
            listener.onPatternComplete(new ArrayList<>(pattern));
        }
        // Returning true keeps this view receiving the rest of the gesture's move and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn first so the dots cover their ends.
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
                    centerX(pattern.get(i)), centerY(pattern.get(i)), linePaint);
        }
        for (int cell = 1; cell <= 9; cell++) {
            // A chosen dot is drawn 1.5 times larger.
            canvas.drawCircle(centerX(cell), centerY(cell), pattern.contains(cell) ? dotRadius * 1.5f : dotRadius, dotPaint);
        }
    }
}
