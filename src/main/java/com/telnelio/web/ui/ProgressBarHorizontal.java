/*
 * setProgress stores a value meant as a percentage and invalidates; onDraw then paints the
 * full-width track and, over it, a fill of the same height whose right edge is the width times
 * progress over 100.
 */
package com.telnelio.web.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telnelio.web.R;

/**
 * A flat horizontal bar: a rounded grey track with the filled share (0 to 100) drawn over it from
 * the left in the main blue.
 */
public class ProgressBarHorizontal extends View {
    private float progress = 0;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ProgressBarHorizontal(Context context) {
        this(context, null);
    }

    public ProgressBarHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.account_page_divide));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.enwas_blue_main));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius makes both ends of the track and the fill round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // For example a width of 300 px at progress 40 puts the fill's right edge at 120 px; the
        // rect is reused rather than allocated on every draw.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
